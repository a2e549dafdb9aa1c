/*
 * Draws an outward triangular notch like TriangleEdgeTreatment, but always centers it 16dp along
 * the edge instead of at the given center.
 */
package com.dalbevel.ui.play.base.view

import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dalbevel.utils.dpToPx

class BubbleEdgeTreatment(size: Float) : TriangleEdgeTreatment(size, false){
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        super.getEdgePath(length, dpToPx(16f).toFloat(), interpolation, shapePath)
    }
}
