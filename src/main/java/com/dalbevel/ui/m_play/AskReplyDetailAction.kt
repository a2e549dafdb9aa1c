/*
 * Opens the ask detail dialog with the flag set to false, for a question given by its string id.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.model.AskAndReply

private class AskReplyDetailAction(private val questionId: String, private val activity: PhoneMPlayerActivity) :
    () -> Unit {
    override fun invoke() {
        // toInt throws NumberFormatException when questionId is not a valid Int.
        val askAndReply = AskAndReply(questionId.toInt())
        activity.showAskDetailDialog(false, askAndReply)
    }
}
