/*
 * Data holder for a message whose messageType is limited by a source-only IntDef to the two
 * constants in its companion.
 */
package com.dalbevel.model.courseplanvideo

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

data class Message(
        var id: Int? = null,
        var trainingId: Int? = null,
        @MessageType
        var messageType: Int? = null,
        var createdAt: Long? = null,
        var title: String? = null,
        var teacherDesc: String? = null,
        var studentDesc: String? = null,
        var pictureUrl: String? = null,
        var questionId: Int? = null
        ){
    companion object{
        const val MESSAGE_TYPE_QUESTION = 1
        const val MESSAGE_TYPE_CLASSIC_ANSWER = 3
    }
    /**
     * Source retention keeps this annotation out of compiled output, so only lint checks values
     * assigned to messageType.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(MESSAGE_TYPE_QUESTION,MESSAGE_TYPE_CLASSIC_ANSWER)
    annotation class MessageType
}
