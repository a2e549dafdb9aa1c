package com.dalbevel.ui.play.base.view

import a7.o_2
import a7.q_2
import com.dalbevel.utils.dpToPx

class BubbleEdgeTreatment(size: Float) : q_2(size, false){
    override fun b(length: Float, center: Float, interpolation: Float, shapePath: o_2) {
        // Ignores the center it receives and always passes 16dp, so the result stays the same
        // whatever the edge length.
        super.b(length, dpToPx(16f).toFloat(), interpolation, shapePath)
    }
}
