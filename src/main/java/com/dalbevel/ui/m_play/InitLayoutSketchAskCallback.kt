/*
 * Adapts the player activity to a five-argument callback that forwards every argument, in the same
 * order, to its onSketchAskSuccess.
 */
package com.dalbevel.ui.m_play

private class InitLayoutSketchAskCallback(private val receiver: PhoneMPlayerActivity) :
    (Int, String, String, Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String, p3: String, p4: Int, p5: String) {
        callOnSketchAskSuccess( p1,  p2,  p3,  p4,  p5)
    }

    fun callOnSketchAskSuccess(p1: Int, p2: String, p3: String, p4: Int, p5: String) {
        receiver.onSketchAskSuccess( p1,  p2,  p3,  p4,  p5)
    }
}
