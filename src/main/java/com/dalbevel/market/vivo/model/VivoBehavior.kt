/*
 * Carries a batch of behavior records with package and source fields.
 */
package com.dalbevel.market.vivo.model

data class VivoBehavior(
    val dataList: List<VivoBehaviorData>?,
    val pkgName: String?,
    val srcId: String?,
    val srcType: String?,
    val pageUrl: String? = null,
)
