/*
 * Callback that notifies the example layout that its evaluation dialog has closed.
 */
package com.dalbevel.ui.play.base

class FiveStepRatingCallback(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        showRating()
    }

    private fun showRating() {
        activity.hdExampleLayout.notifyEvaluateDialogClosed()
    }
}
