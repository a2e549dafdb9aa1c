package com.dalbevel.model.courseplan.apply

/**
 * Entry of mode, name and introduction strings, all defaulting to null; getItemName returns name,
 * or empty when null.
 */
data class ApplyModeInfo(
    var mode: String? = null,
    var name: String? = null,
    var introduction: String? = null
) : ApplyInfoItem() {
    override fun getItemName(): String {
        return name ?: ""
    }
}
