package com.dalbevel.model

/**
 * 课程标签样式数据类
 *
 * 用于描述不同类型标签的视觉样式（文本、渐变背景、文字颜色）
 *
 * @param text 标签文本
 * @param gradientStart 渐变起始颜色（ARGB）
 * @param gradientEnd 渐变结束颜色（ARGB）
 * @param textColor 文字颜色（ARGB）
 */
data class CourseLevelBadge(
    val text: String,
    val gradientStart: Int,
    val gradientEnd: Int,
    val textColor: Int
)
