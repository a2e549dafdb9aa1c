/*
 * Pairs two nullable LockInfo lists, so callers must treat null separately from an empty list.
 */
package com.dalbevel.model

data class LockInfoResult(
        var  locked : List<LockInfo>?,
        var  unlocked : List<LockInfo>?
)
