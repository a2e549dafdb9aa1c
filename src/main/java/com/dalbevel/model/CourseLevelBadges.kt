/*
 * Fixed badge styles, each pairing a label with gradient and text colors as ARGB integers; callers
 * use these shared instances rather than building their own CourseLevelBadge values.
 */
package com.dalbevel.model

/**
 * 课程标签样式预设
 *
 * 包含所有课程徽章类型的颜色和文本配置常量
 */
object CourseLevelBadges {

    // ARGB 格式颜色值
    private const val GRADIENT_BLUE_DARK     = 0xFF0B9CFC.toInt()
    /**
     * Hex literals with the top alpha byte set exceed Int.MAX_VALUE, so Kotlin types them as Long;
     * toInt() keeps the same 32-bit ARGB pattern as a negative Int.
     */
    private const val GRADIENT_BLUE_BRIGHT   = 0xFF198CFE.toInt()

    /**
     * Colors shared by more than one badge are named here, while colors used by only one badge are
     * written inline in that badge.
     */
    private const val COLOR_WHITE            = 0xFFFFFFFF.toInt()
    private const val COLOR_CREAM            = 0xFFF7F8FB.toInt()
    private const val COLOR_WARM_CREAM       = 0xFFFBE7CB.toInt()

    // ===================== 预定义标签样式 =====================

    /** 更新标签 */
    val UPDATE = CourseLevelBadge(
        text = "更新版",
        gradientStart = GRADIENT_BLUE_DARK,
        gradientEnd = GRADIENT_BLUE_BRIGHT,
        textColor = COLOR_WHITE
    )

    /** 大师课标签 */
    val MASTER = CourseLevelBadge(
        text = "大师课",
        gradientStart = GRADIENT_BLUE_DARK,
        gradientEnd = GRADIENT_BLUE_BRIGHT,
        textColor = COLOR_WHITE
    )

    /** 未购买标签 */
    val UNBOUGHT = CourseLevelBadge(
        text = "未购买",
        gradientStart = COLOR_CREAM,
        gradientEnd = COLOR_CREAM,
        textColor = 0xFF4E5969.toInt()
    )

    /** 已购买标签 */
    val BOUGHT = CourseLevelBadge(
        text = "已购买",
        gradientStart = COLOR_WARM_CREAM,
        gradientEnd = 0xFFF5DDB9.toInt(),
        textColor = 0xFF93672C.toInt()
    )

    /** 弱科标签 */
    val WEAK = CourseLevelBadge(
        text = "弱科",
        gradientStart = 0xFFE7FFEA.toInt(),
        gradientEnd = 0xFFCFFFD4.toInt(),
        textColor = 0xFF00B42B.toInt()
    )

    /** 体验课标签 */
    val EXPERIENCE = CourseLevelBadge(
        text = "体验课",
        gradientStart = 0xFFE7F3FE.toInt(),
        gradientEnd = 0xFFDAECFF.toInt(),
        textColor = 0xFF0090F0.toInt()
    )

    /** 定向讲座标签 */
    val LECTURE = CourseLevelBadge(
        text = "定向讲座",
        gradientStart = 0xFFFFF7E7.toInt(),
        gradientEnd = 0xFFFFEFD2.toInt(),
        textColor = 0xFFFF7C00.toInt()
    )
}
