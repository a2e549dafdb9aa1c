/*
 * Wraps a question id as a no-argument callback that opens the ask detail dialog for that
 * question.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.model.AskAndReply

class AskReplyCallback(
    private val questionId: String,
    private val activity: BasePlayerActivity<*, *>
) : () -> Unit {
    override fun invoke() {
        showReply()
    }

    private fun showReply() {
        // Throws NumberFormatException if the id is not an integer string.
        val questionId = questionId.toInt()
        val askAndReply = AskAndReply(questionId)
        activity.showAskDetailDialog(false, askAndReply)
    }
}
