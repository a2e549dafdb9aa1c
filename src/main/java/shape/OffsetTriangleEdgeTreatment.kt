package shape

import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment

/**
 * Material's triangle edge (a bubble's pointer), with the triangle's middle at [offset] px from the
 * start of the edge instead of at its centre. MaterialShapeDrawable walks its edges clockwise, so a
 * bottom edge starts at its right end.
 */
class OffsetTriangleEdgeTreatment(size: Int, inside: Boolean, private val offset: Float) :
    TriangleEdgeTreatment(size.toFloat(), inside) {

    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        super.getEdgePath(length, offset, interpolation, shapePath)
    }
}
