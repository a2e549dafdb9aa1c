/*
 * When playback ends, the activity shows its knowledge quiz.
 */
package com.dalbevel.ui.play.base

internal class PlayEndAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        activity.showKnowledgeQuiz()
    }
}
