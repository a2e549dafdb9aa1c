/*
 * Adapts the activity's onSketchAskSuccess to a five-argument function type, passing qaRec, code,
 * name, qDesc and imageId through unchanged and in order.
 */
package com.dalbevel.ui.play.base

internal class SketchAskSuccess2Callback(
    private val activity: BasePlayerActivity<*, *>
) : (Int, String, String, Int, String) -> Unit {
    override fun invoke(
        arg1: Int,
        arg2: String,
        arg3: String,
        arg4: Int,
        arg5: String
    ) {
        onSketchAskSuccess2(arg1, arg2, arg3, arg4, arg5)
    }

    private fun onSketchAskSuccess2(
        qaRec: Int,
        code: String,
        name: String,
        qDesc: Int,
        imageId: String
    ) {
        activity.onSketchAskSuccess(qaRec, code, name, qDesc, imageId)
    }
}
