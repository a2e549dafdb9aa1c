/*
 * Plays the activity's evaluation animation each time it is invoked.
 */
package com.dalbevel.ui.player

class ShowEvaluationAction(private val activity: PlayerActivity) : (() -> Unit) {
    override fun invoke() {
        activity.binding.evaluationAnim.play()
    }

}
