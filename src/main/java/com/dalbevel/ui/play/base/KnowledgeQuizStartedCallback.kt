/*
 * Callback that hides loading, resets the video and resumes playback tagged with the
 * knowledge-quiz event.
 */
package com.dalbevel.ui.play.base

internal class KnowledgeQuizStartedCallback(
    private val activity: BasePlayerActivity<*, *>
) : () -> Unit {
    override fun invoke() {
        startQuiz()
    }

    private fun startQuiz() {
        activity.videoControl.showLoading(false)
        activity.videoControl.resetVideo()
        activity.videoControl.play(PauseEvent.KNOWLEDGE_QUIZ)
    }
}
