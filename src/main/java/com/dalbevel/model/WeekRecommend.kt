/*
 * Keeps an auth type, play ID and optional section list from shrinking.
 */
package com.dalbevel.model

import androidx.annotation.Keep

@Keep
data class WeekRecommend(
        val authType: Int,
        val playID: String,
        val sections: List<RecommendSection>?
)
