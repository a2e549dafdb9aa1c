/*
 * Zero-argument function object that calls the step's continuePlayOrOver on every invocation.
 */
package com.dalbevel.ui.player

class ContinuePlayOrOverCallback(private val receiver: PaperLayoutStep) : (() -> Unit) {
    override fun invoke() {
        receiver.continuePlayOrOver()
    }

}
