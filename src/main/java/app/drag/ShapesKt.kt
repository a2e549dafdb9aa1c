package app.drag

import a7.h_2
import a7.l_2
import a7.m_2
import a7.o_2
import a7.q_2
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
): h_2 {
    val builder = createShapeAppearanceBuilder(
        topLeft,
        topRight,
        bottomRight,
        bottomLeft
    )
    // The edge size is given in dp and converted to pixels once.
    val edgeSize = dpToPx(edge).toFloat()
    val edgeTreatment = object : q_2(edgeSize, false) {
        override fun b(
            length: Float,
            interpolation: Float,
            angle: Float,
            shapePath: o_2
        ) {
            // 插值改为边长乘以 scale
            super.b(length, length * scale, angle, shapePath)
        }
    }
    // 按 edgeShapes 选择应用该边缘处理的位置
    when (edgeShapes) {
        // Values 2, 1 and 0 pick C, D and B. Any other value, including negatives, uses s.
        2 -> builder.C(edgeTreatment)
        1 -> builder.D(edgeTreatment)
        0 -> builder.B(edgeTreatment)
        else -> builder.s(edgeTreatment)
    }
    // The shape is tinted with color and drawn with a FILL style.
    return h_2(builder.m()).apply {
        setTint(color)
        b0(Paint.Style.FILL)
    }
}

/**
 * The same corners value is used for all four corners.
 */
fun createUniformCustomShape(
    corners: Float,
    edge: Float,
    edgeShapes: Int,
    color: Int,
    scale: Float
): h_2 = createCustomShape(
    corners,
    corners,
    corners,
    corners,
    edge,
    edgeShapes,
    color,
    scale
)

fun createSolidShape(
    topLeft: Float = 0f,
    topRight: Float = 0f,
    bottomRight: Float = 0f,
    bottomLeft: Float = 0f,
    color: Int
): h_2 {
    val builder = createShapeAppearanceBuilder(
        topLeft,
        topRight,
        bottomRight,
        bottomLeft
    )
    val shape = builder.m()
    return h_2(shape).apply {
        setTint(color)
        b0(Paint.Style.FILL)
    }
}

fun createUniformSolidShape(
    corners: Float,
    color: Int
): h_2 = createSolidShape(
    corners,
    corners,
    corners,
    corners,
    color
)

fun createShapeAppearanceBuilder(
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): m_2.b_2 {
    // r(l_2()) is applied before the four corner sizes, each converted from dp.
    return m_2.b_2().apply {
        r(l_2())
        G(dpToPx(topLeft).toFloat())
        K(dpToPx(topRight).toFloat())
        z(dpToPx(bottomRight).toFloat())
        v(dpToPx(bottomLeft).toFloat())
    }
}
