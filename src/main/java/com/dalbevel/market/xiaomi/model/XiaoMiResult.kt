/*
 * Immutable pair of an integer code and a nullable message string.
 */
package com.dalbevel.market.xiaomi.model

data class XiaoMiResult(val code: Int, val msg: String?)
