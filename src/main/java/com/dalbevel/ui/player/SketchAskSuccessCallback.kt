/*
 * Relays the five result values, in the same order, to the activity's onSketchAskSuccess handler.
 */
package com.dalbevel.ui.player

class SketchAskSuccessCallback(private val activity: PlayerActivity) :
    ((Int, String, String, Int, String) -> Unit) {
    override fun invoke(stuPlanId: Int, stuPlanName: String, questionId: String, score: Int, img: String) {
        activity.onSketchAskSuccess(stuPlanId, stuPlanName, questionId, score, img)
    }

}
