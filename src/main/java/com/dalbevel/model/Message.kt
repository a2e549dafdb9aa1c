/*
 * Immutable message record made of an integer id and three non-null strings.
 */
package com.dalbevel.model

data class Message(val messageId:Int,val title:String, val subtitle:String, val url:String)
