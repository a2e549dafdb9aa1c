/*
 * Carries the id returned after a barrage is sent.
 */
package com.dalbevel.model

data class SendBarrageResult(val id: Int)
