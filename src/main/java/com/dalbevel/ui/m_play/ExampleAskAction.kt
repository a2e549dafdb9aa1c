/*
 * Opens a sketch-ask dialog for an example bitmap when the view model allows asking, and tracks it
 * as a SAME_ASK listen step. The dialog stays on the activity until it is dismissed.
 */
package com.dalbevel.ui.m_play

import android.graphics.Bitmap
import com.dalbevel.ui.play.statistics.ListenStepType

private class ExampleAskAction(
    private val activity: PhoneMPlayerActivity,
    private val bitmap: Bitmap,
) : () -> Unit {
    override fun invoke() {
        // When asking is not allowed, no step is recorded and no dialog opens.
        if (!activity.viewModel.canAsk())
            return

        activity.listenStatsHelper.recordStep(ListenStepType.SAME_ASK)
        activity.askSketchDialog = PhoneMPlayerActivity.createAskSketchDialog(activity, bitmap, 2)
        // On dismiss it ends the step, refreshes the ask count and clears the stored dialog
        // reference.
        activity.askSketchDialog?.setDismissListener {
            activity.listenStatsHelper.endStep()
            // A missing plan or a null count is shown as 0.
            activity.exampleLayoutStatic.updateAskTimes(activity.viewModel.userPlanData()?.userAskQaRec ?: 0, true)
            activity.askSketchDialog = null
        }?.show()
    }
}
