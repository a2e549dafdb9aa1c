package com.dalbevel.model.courseplan.apply

/**
 * Entry of four nullable strings, all defaulting to null; getItemName returns name, or empty when
 * null.
 */
data class ApplyLevelInfo(
    var key: String? = null,
    var name: String? = null,
    var introduction: String? = null,
    var score: String? = null,
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return name ?: ""
    }
}
