package com.dalbevel.model

/**
 * 推荐菜单中的课数据
 */
data class RecommendLesson(
    val playID: String?
)
