/*
 * When invoked, opens the ask sketch dialog for a bitmap if the view model allows asking, and
 * times it as a statistics step that ends on dismissal.
 */
package com.dalbevel.ui.play.base

import android.graphics.Bitmap
import com.dalbevel.ui.play.statistics.ListenStepType

class ExampleAskCallback(
    private val activity: BasePlayerActivity<*, *>,
    private val bitmap: Bitmap
) : () -> Unit {
    override fun invoke() {
        showExampleAsk()
    }

    private fun showExampleAsk() {
        // Returning here starts no step, so nothing is left open.
        if (!activity.viewModel.canAskQuestion()) {
            return
        }
        activity.statisticsRecorder.beginSimpleStep(ListenStepType.SAME_ASK)
        activity.newAskSketchDialog(
            bitmap,
            2
        )
            ?.withDismissListener { onExampleAskDismissed(activity) }
            ?.show()
    }

    private companion object {
        /**
         * Closes the step opened in showExampleAsk and refreshes the example layout's ask count,
         * using 0 when no user plan data is loaded.
         */
        private fun onExampleAskDismissed(activity: BasePlayerActivity<*, *>) {
            activity.statisticsRecorder.endStep()
            activity.hdExampleLayout.run {
                sendAskTimes(activity.viewModel.userPlanData?.userAskQaRec ?: 0, true)
            }
        }
    }
}
