/*
 * Wraps one immutable, non-null url string, with equality based on that value.
 */
package com.dalbevel.model

data class MessageUrl(val url:String)
