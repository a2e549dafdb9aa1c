/*
 * Handles a closed paper. It records completion on the first lesson's training, then shows the
 * class-over dialog if class-over data exists, and otherwise ends the last section or all play.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.ui.play.base.view.PaperLayout

class ShowPaperListener(
    private val activity: BasePlayerActivity<*, *>,
    private val isLastSection: Boolean
) : PaperLayout.PaperListener {
    override fun onPaperClosed(complete: Boolean) {
        // A null training skips the flag update.
        activity.viewModel.playLessons[0]
            .training
            ?.apply { paperComplete = complete }
        continuePlayOrOver()
    }

    fun continuePlayOrOver() {
        val classOverValue = activity.viewModel.classOverData().getValue()
        if (classOverValue != null) {
            activity.callShowClassOverDialog(classOverValue, ContinuePlayOrOverCallback(this))
        } else if (isLastSection) {
            activity.handleLastSectionEnd()
        } else {
            activity.handleAllPlayEnd()
        }
    }
}
