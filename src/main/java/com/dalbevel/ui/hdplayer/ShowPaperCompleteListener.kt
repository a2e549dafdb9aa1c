/*
 * Records paper completion on the first play lesson's training, then picks what plays next. If a
 * plan-end value is set, the activity shows it with a callback that re-enters continuePlayOrOver;
 * otherwise the constructor flag chooses a new lesson or the end of all playback.
 */
package com.dalbevel.ui.hdplayer

import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.player.view.PaperLayout

class ShowPaperCompleteListener internal constructor(private val activity: HdPlayerActivity, private val startNewLessonWhenDone: Boolean) : PaperLayout.OnPaperCompleteListener {
	public override fun onPaperComplete(complete: Boolean) {
(activity.viewModel.getPlayLessonList().get(0) as PlayLesson).training?.setPaperComplete(complete)
        continuePlayOrOver()
	}
	fun continuePlayOrOver() {
if (activity.viewModel.getPlanEndLiveData().getValue() != null) {
            activity.viewModel.getPlanEndLiveData().getValue()?.let {
                activity.showPlanEnd(it, ContinuePlayOrOverAction(this))
            }
        } else {
            if (startNewLessonWhenDone) {
                activity.startNewLesson()
            } else {
                activity.handleAllPlayEnd()
            }
        }
	}
}
