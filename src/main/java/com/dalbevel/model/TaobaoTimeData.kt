/*
 * Holds a single non-null Long named t, with no default value.
 */
package com.dalbevel.model

data class TaobaoTimeData(val t: Long)
