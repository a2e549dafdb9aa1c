package com.dalbevel.model.courseplan

/**
 * 科目响应实体
 */
data class SubjectListResponse(val data: List<String>?)
