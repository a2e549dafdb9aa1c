/*
 * Wraps a bind state Int that may be null.
 */
package com.dalbevel.model

data class WeChatBindState(
    val bindState: Int?
)
