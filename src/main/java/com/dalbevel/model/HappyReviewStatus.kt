package com.dalbevel.model

// 欢乐复习相关
data class HappyReviewStatus(
        val sections: List<HappyReviewSection>? = null
)
