/*
 * Maps badge markers, either keywords in text or numeric codes 1 to 3, to CourseLevelBadgeType,
 * and turns badge text into a display label.
 */
@file:JvmName("ChangeCourseSubjectKt")

package com.dalbevel.model

/**
 * 根据文本中的关键字判断角标类型。
 */
fun courseLevelBadgeTypeOf(text: String?): CourseLevelBadgeType = when {
    text.isNullOrEmpty() -> CourseLevelBadgeType.NONE
    // Checked in this order, so text containing both 大师 and 更新 counts as MASTER.
    text.contains("大师") -> CourseLevelBadgeType.MASTER
    text.contains("更新") -> CourseLevelBadgeType.UPDATE
    text.contains("赠送") -> CourseLevelBadgeType.GIFT
    else -> CourseLevelBadgeType.NONE
}

fun courseLevelBadgeTypeOf(type: Int?): CourseLevelBadgeType = when(type) {
    1 -> CourseLevelBadgeType.UPDATE
    2 -> CourseLevelBadgeType.GIFT
    3 -> CourseLevelBadgeType.MASTER
    else -> CourseLevelBadgeType.NONE
}

/**
 * Gift and unmatched text give null, while update text is returned as given.
 */
fun courseLevelBadgeText(type: String?): String? = when (courseLevelBadgeTypeOf(type)) {
    CourseLevelBadgeType.MASTER -> "大师课"
    CourseLevelBadgeType.UPDATE -> if (type.isNullOrBlank()) "更新版" else type
    else -> null
}
