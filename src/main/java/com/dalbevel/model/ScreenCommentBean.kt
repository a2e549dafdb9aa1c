/*
 * Describes one screen comment; its defaults let it be built without arguments, and only id, color
 * and isLiked can change later.
 */
package com.dalbevel.model

data class ScreenCommentBean(
    var id: Int = 0,
    val content: String = "",
    val sectionId: String = "",
    var color: String = "",
    val likeCount: Int = 0,
    val showTime: Long = 0,
    val contentType: Int = 0,
    val isTopPosition: Int = 0,
    val colorType: Int = 0,
    var isLiked: Boolean = false
)
