/*
 * Holds one behavior record; every field is nullable, and only userId and userIdType can be
 * reassigned after construction.
 */
package com.dalbevel.market.vivo.model

data class VivoBehaviorData(
    val cvTime: Long?,
    val cvType: String?,
    var userId: String? = null,
    var userIdType: String? = null,
    val dlrSrc: String? = null,
    val extParam: String? = null,
    val requestId: String? = null,
    val cvCustom: String? = null,
    val creativeId: String? = null,
    val cvParam: String? = null
)
