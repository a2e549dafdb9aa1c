package com.dalbevel.ui.play.base

import kotlin.jvm.internal.Ref

internal class ShowEvaluationAction(
    private val showType: Int,
    private val activity: BasePlayerActivity<*, *>,
    private val pausedByEvaluation: Ref.BooleanRef
) : () -> Unit {
    override operator fun invoke() = pauseForEvaluation()

    // Pauses a playing video for the evaluation (unless showType is 1) and records that it did so.
    private fun pauseForEvaluation() {
        if (showType != 1 && activity.videoControl.player.isPlaying) {
            activity.videoControl.pause(PauseEvent.EVALUATION)
            // This flag is set only when this action pauses playback and is never cleared here, so
            // whoever holds the ref must reset it.
            pausedByEvaluation.element = true
        }
    }
}
