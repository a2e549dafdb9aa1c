/*
 * Builds filled MaterialShapeDrawables whose corner radii are given in dp and turned into pixels
 * with dpToPx. The custom variants also put a triangle on one edge chosen by edgeShapes, and the
 * solid variants leave every edge straight. The uniform helpers pass one radius to all four
 * corners. Every drawable is tinted with the given colour and uses FILL style.
 */
package app.drag

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import android.graphics.Paint
import com.dalbevel.utils.dpToPx

/**
 * 根据传入的圆角与边缘参数生成填充形状
 */
fun createCustomShape(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float,
    edge: Float,
    edgeShapes: Int,
    color: Int,
    scale: Float
): MaterialShapeDrawable {
    val builder = createShapeAppearanceBuilder(
        topLeft,
        topRight,
        bottomRight,
        bottomLeft
    )
    // The edge size is given in dp like the corners. The false argument makes the triangle point
    // outward rather than cut into the shape.
    val edgeSize = dpToPx(edge).toFloat()
    val edgeTreatment = object : TriangleEdgeTreatment(edgeSize, false) {
        // Super receives length * scale as its second argument in place of the incoming value. On
        // a 100 px edge with scale 0.5 that is 50. The remaining arguments pass through in order.
        override fun getEdgePath(
            length: Float,
            interpolation: Float,
            angle: Float,
            shapePath: ShapePath
        ) {
            // 插值改为边长乘以 scale
            super.getEdgePath(length, length * scale, angle, shapePath)
        }
    }
    // 按 edgeShapes 选择应用该边缘处理的位置
    when (edgeShapes) {
        // Values 2, 1 and 0 pick the right, bottom and top edge. Any other value, including negatives, the left.
        2 -> builder.setRightEdge(edgeTreatment)
        1 -> builder.setBottomEdge(edgeTreatment)
        0 -> builder.setTopEdge(edgeTreatment)
        else -> builder.setLeftEdge(edgeTreatment)
    }
    // The tint supplies the fill colour, because no fill colour is set on the drawable itself.
    return MaterialShapeDrawable(builder.build()).apply {
        setTint(color)
        setPaintStyle(Paint.Style.FILL)
    }
}

/**
 * A custom shape with the same corner radius at all four corners.
 */
fun createUniformCustomShape(
    corners: Float,
    edge: Float,
    edgeShapes: Int,
    color: Int,
    scale: Float
): MaterialShapeDrawable = createCustomShape(
    corners,
    corners,
    corners,
    corners,
    edge,
    edgeShapes,
    color,
    scale
)

/**
 * Corners default to 0, which gives square corners. Because color comes last and has no default,
 * callers that skip corners must name it.
 */
fun createSolidShape(
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f,
    color: Int
): MaterialShapeDrawable {
    val builder = createShapeAppearanceBuilder(
        topLeft,
        topRight,
        bottomRight,
        bottomLeft
    )
    val shape = builder.build()
    return MaterialShapeDrawable(shape).apply {
        setTint(color)
        setPaintStyle(Paint.Style.FILL)
    }
}

fun createUniformSolidShape(
    corners: Float,
    color: Int
): MaterialShapeDrawable = createSolidShape(
    corners,
    corners,
    corners,
    corners,
    color
)

/**
 * The builder is returned without calling build, so callers can add edge treatments first.
 */
fun createShapeAppearanceBuilder(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): ShapeAppearanceModel.Builder {
    // setAllCorners(RoundedCornerTreatment()) is applied before the four corner sizes, each converted from dp.
    return ShapeAppearanceModel.Builder().apply {
        setAllCorners(RoundedCornerTreatment())
        setTopLeftCornerSize(dpToPx(topLeft).toFloat())
        setTopRightCornerSize(dpToPx(topRight).toFloat())
        setBottomRightCornerSize(dpToPx(bottomRight).toFloat())
        setBottomLeftCornerSize(dpToPx(bottomLeft).toFloat())
    }
}
