/*
 * Mutable holder for one entry with counts, user details and a nested Reply list.
 */
package com.dalbevel.model

/**
 * Every property defaults to null, so no constructor arguments are required.
 */
data class AskAndReply(
    var id: Int? = null,
    var userId: Int? = null,
    var title: String? = null,
    var imgUrl: String? = null,
    var praiseCount: Int? = null,
    var replyCount: Int? = null,
    var insertTime: String? = null,
    var username: String? = null,
    var userImg: String? = null,
    var isExcellent: Int? = null,
    var sectionType: Int? = null,
    var reply: List<Reply>? = null,
    var isAI: Boolean? = null
)
