/*
 * Adds two text lookups on TreeGroupInfoItem that choose by runtime type among the eight step
 * types of the application form. getTitle gives each step's heading, and getIntroduce gives a hint
 * line. Any other type gets an empty string from both, and getIntroduce also returns an empty
 * string for every step except level.
 */
package com.dalbevel.model.courseplan.apply

import com.dalbevel.model.adapteritem.TreeGroupInfoItem

fun TreeGroupInfoItem.getTitle() : String {
    return when(this) {
        is TreeGroupLevelInfo -> "选择难度"
        is TreeGroupModeInfo -> "选择学习模式"
        is TreeGroupGradeInfo -> "选择年级"
        is TreeGroupEditionInfo -> "选择版本"
        is TreeGroupProgressInfo -> "选择进度"
        is TreeGroupWeekCycleInfo -> "选择单双周学习"
        is TreeGroupTimeCycleInfo -> "选择学习时段"
        is TreeGroupFirstDateInfo -> "选择第一次学习日期"
        else -> ""
    }
}

fun TreeGroupInfoItem.getIntroduce() : String {
    val item = this
    return when {
        item is TreeGroupLevelInfo -> "满分100分为例"
        item is TreeGroupModeInfo
                || item is TreeGroupGradeInfo
                || item is TreeGroupEditionInfo
                || item is TreeGroupProgressInfo
                || item is TreeGroupWeekCycleInfo -> ""
        item is TreeGroupTimeCycleInfo -> ""
        item is TreeGroupFirstDateInfo -> ""
        else -> ""
    }
}
