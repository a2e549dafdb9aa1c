/*
 * Wraps an optional TaobaoTimeData payload, which is null when not supplied.
 */
package com.dalbevel.model

data class TaobaoTime(val data: TaobaoTimeData? = null)
