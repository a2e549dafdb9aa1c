package com.dalbevel.model

/**
 * 空预习课数据类
 */
data class EmptyPreview(
    val reason: String,  // 没有课时的原因
    var lessonId: String,  // 课时 id
    var lessonName: String  // 课时名
)
