/*
 * Exposes the activity's onSketchAskSuccess as a five-argument function, forwarding qaRec, code,
 * name, qDesc and imageId as received.
 */
package com.dalbevel.ui.play.base

internal class SketchAskSuccess3Callback(
    private val activity: BasePlayerActivity<*, *>
) : (Int, String, String, Int, String) -> Unit {
    override fun invoke(
        arg1: Int,
        arg2: String,
        arg3: String,
        arg4: Int,
        arg5: String
    ) {
        onSketchAskSuccess3(arg1, arg2, arg3, arg4, arg5)
    }

    private fun onSketchAskSuccess3(
        qaRec: Int,
        code: String,
        name: String,
        qDesc: Int,
        imageId: String
    ) {
        activity.onSketchAskSuccess(qaRec, code, name, qDesc, imageId)
    }
}
