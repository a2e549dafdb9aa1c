/*
 * Function object that forwards each call to the listener's continuePlayOrOver.
 */
package com.dalbevel.ui.hdplayer

internal class ContinuePlayOrOverAction(private val listener: ShowPaperCompleteListener) : () -> Unit {
	override fun invoke() {
		listener.continuePlayOrOver()
	}
}
