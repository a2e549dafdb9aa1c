/*
 * Pairs an access token and its expires_in with a settable expires_end that defaults to zero.
 */
package com.dalbevel.market.huawei.model

data class HuaWeiToken(
    val access_token: String,
    val expires_in: Long,
    var expires_end: Long = 0
)
