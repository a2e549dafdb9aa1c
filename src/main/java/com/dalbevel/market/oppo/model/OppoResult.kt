/*
 * Carries an integer ret code and a message that may be null.
 */
package com.dalbevel.market.oppo.model

data class OppoResult(
    val ret: Int,
    val msg: String?
)
