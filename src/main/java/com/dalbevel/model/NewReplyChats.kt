/*
 * Holds two immutable Int id lists, and nothing in this class keeps noReplyIds within allChatIds.
 */
package com.dalbevel.model

data class NewReplyChats(
    //提问消息总的消息
    val allChatIds:List<Int>,
    //没有回复的盖提问消息
    val noReplyIds:List<Int>
)
