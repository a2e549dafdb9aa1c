/*
 * Holds one mutable, non-null name string, with equality and hashing based on that value.
 */
package com.dalbevel.model

data class LockInfo(
        var name:String
)
