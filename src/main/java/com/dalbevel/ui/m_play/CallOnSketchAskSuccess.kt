/*
 * Wraps the activity's onSketchAskSuccess as a five-argument function value, passing each argument
 * through unchanged in the same order.
 */
package com.dalbevel.ui.m_play

class CallOnSketchAskSuccess(private val receiver: PhoneMPlayerActivity) :
    (Int, String, String, Int, String) -> Unit {
    override fun invoke(
        askId: Int,
        uri: String,
        resourceId: String,
        popType: Int,
        extra: String
    ) {
        receiver.onSketchAskSuccess(askId, uri, resourceId, popType, extra)
    }
}
