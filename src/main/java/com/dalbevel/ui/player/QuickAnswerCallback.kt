/*
 * Forwards the Boolean answer unchanged to the activity's isQuickAnswer.
 */
package com.dalbevel.ui.player

class QuickAnswerCallback(private val activity: PlayerActivity) : ((Boolean) -> Unit) {
    override fun invoke(answer: Boolean) {
        activity.isQuickAnswer(answer)
    }

}
