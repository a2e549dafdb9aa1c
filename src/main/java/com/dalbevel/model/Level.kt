/*
 * Parcelable course level record; its helpers derive display names, a badge text and version flags
 * from its nullable text fields.
 */
package com.dalbevel.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Level(
    var desc: String?,
    var level: Int?,
    var name: String?,
    var short: String?,
    var label: String?,
    var type: String? = "",
    var salesCourseGuid: String?,
    var salesCourseDesc: String?,
    var score: String?,
    var difficult: Int?,
    var textbookId: Int = 0,
    var hasSpecial: Boolean = false,
    var hasTextbook: Boolean = false,
    var courseCode: String,
    var isRecommendLevel: Boolean
) : Parcelable {
    fun isSingleWay(): Boolean {
        // True when exactly one of hasSpecial and hasTextbook is set; both or neither give false.
        return hasSpecial && !hasTextbook || !hasSpecial && hasTextbook
    }

    /**
     * Yields null rather than false when type is null; updateVersion does the same.
     */
    fun giftVersion() = type?.contains("赠送")

    fun shortName() = short

    fun updateVersion() = type?.contains("更新")

    fun levelName(): String {
        return if (short == "预习") "预习" else name ?: ""
    }

    fun rightLevelName() = "${name}课${if (label.isNullOrEmpty()) "" else "（${label}）"}"

    fun badgeText() = courseLevelBadgeText(type)
}
