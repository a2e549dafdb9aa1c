/*
 * Adapts the activity to a five-argument function type: each call passes the sketch id, question
 * id, exercise type, result id and question ID unchanged to onSketchAskSuccess.
 */
package com.dalbevel.ui.play.base

internal class ForwardSketchAskSuccess(private val activity: BasePlayerActivity<*, *>) :
    (Int, String, String, Int, String) -> Unit {
    override operator fun invoke(p1: Int, p2: String, p3: String, p4: Int, p5: String) =
        forwardSketchAskSuccess(
            p1,
            p2,
            p3,
            p4,
            p5
        )

    private fun forwardSketchAskSuccess(
        sketchId: Int, quesId: String, exerciseType: String,
        resultId: Int, questionID: String
    ) {
        activity.onSketchAskSuccess(sketchId, quesId, exerciseType, resultId, questionID)
    }
}
