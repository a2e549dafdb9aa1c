/*
 * Holds a subject name with optional cycles, levels, ProxySaleModel entries and a suggestion.
 */
package com.dalbevel.model.courseplan

import com.dalbevel.model.courseplan.apply.TreeGroupLevelInfo

/**
 * Only subjectName has no default; the other four fields default to null.
 */
data class ProxyApplySubject(
    val subjectName: String?,
    /**
     * 周期(组)
     */
    val cycles: List<Cycle>? = null,
    /**
     * 年级-目标层次(组)
     */
    val levels: List<TreeGroupLevelInfo>? = null,
    /**
     * 年级-辅导形式(组)
     */
    val saleModes: List<ProxySaleModel>? = null,
    /**
     * 辅导形式建议
     */
    val modeSuggestion: String? = null
)
