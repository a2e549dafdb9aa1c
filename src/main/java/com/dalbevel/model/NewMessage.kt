/*
 * Pairs an integer count with a Message list, and nothing here ties num to the list's size.
 */
package com.dalbevel.model

data class NewMessage(val num:Int, val newMessageList:List<Message>)
