package com.dalbevel.model.courseplan

/**
 * Both fields are non-null and have no default, so each must be given.
 */
data class ProxySaleModel(
    /**
     * 辅导形式code
     * 必填
     */
    val type: String,
    /**
     * 辅导形式
     * 必填
     */
    val desc: String
)
