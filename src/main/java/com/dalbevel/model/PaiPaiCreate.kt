/*
 * Holds a fixed id with a reference time that callers may reassign.
 */
package com.dalbevel.model

data class PaiPaiCreate(val id: Int, var refTime: Int)
