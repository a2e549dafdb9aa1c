/*
 * Adapts ShowPaperListener.continuePlayOrOver to a no-argument callback, used as the class-over
 * dialog's follow-up.
 */
package com.dalbevel.ui.play.base

class ContinuePlayOrOverCallback(
    private val listener: ShowPaperListener
) : () -> Unit {
    override fun invoke() {
        listener.continuePlayOrOver()
    }
}
