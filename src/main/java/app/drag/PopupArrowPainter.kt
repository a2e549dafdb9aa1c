/*
 * Builds popup arrow outlines as closed triangles on a caller-owned Path. buildArrowPath places
 * the base on the body's edge and the tip on the content bounds' edge, and drawRoundedCorner
 * rounds only the tip.
 */
package app.drag

import android.graphics.Path
import android.graphics.Rect
import app.util.Logger
import com.dalbevel.utils.dpToPx
import com.dalbevel.widget.MaterialPopupWindow.ArrowDirection
import kotlin.math.min
import kotlin.math.sqrt

object PopupArrowPainter {

    /**
     * Expects the path's current point to be at startX, startY. It draws a line to just before the
     * corner, a quadratic curve using the corner as its control point, and then a line to the end
     * point.
     */
    private fun drawRoundedCorner(path: Path, startX: Float, startY: Float, cornerX: Float,
                              cornerY: Float, endX: Float, endY: Float, cornerRadius: Float) {
        if (cornerRadius <= 0) {
            path.lineTo(cornerX, cornerY)
            path.lineTo(endX, endY)
            return
        }
        val dx1 = cornerX - startX
        val dy1 = cornerY - startY
        val len1 = sqrt(dx1 * dx1 + dy1 * dy1)
        
        val dx2 = endX - cornerX
        val dy2 = endY - cornerY
        val len2 = sqrt(dx2 * dx2 + dy2 * dy2)
        // The radius is capped at a third of the shorter leg so the curve cannot pass the legs'
        // ends. Legs of 12 with a radius of 9 give min(9, 4) = 4.
        val actualRadius = min(cornerRadius, min(len1, len2) / 3f)
        
        // A zero-length leg gives a radius of 0 and falls back to straight lines, which avoids
        // dividing by len1 or len2 when they are zero.
        if (actualRadius <= 0) {
            path.lineTo(cornerX, cornerY)
            path.lineTo(endX, endY)
            return
        }
        val lineToX = cornerX - dx1 / len1 * actualRadius
        val lineToY = cornerY - dy1 / len1 * actualRadius
        path.lineTo(lineToX, lineToY)
        val arcEndX = cornerX + dx2 / len2 * actualRadius
        val arcEndY = cornerY + dy2 / len2 * actualRadius
        path.quadTo(cornerX, cornerY, arcEndX, arcEndY)
        path.lineTo(endX, endY)
    }

    /**
     * 绘制箭头，箭头顶部与外边界相交，底部与主体边界线段相交。
     */
    fun buildArrowPath(
        path: Path,
        contentBounds: Rect,
        x: Float,
        y: Float,
        right: Float,
        bottom: Float,
        arrowDirection: ArrowDirection,
        arrowSize: Float,
        arrowOffset: Float
    ) {
        // The base is 1.3 times arrowSize wide. An arrowSize of 10 gives a 13 px base, or 6.5 on
        // each side of the center.
        val halfWidth = arrowSize * 1.3f / 2
        // The tip radius is at most half of arrowSize and at most 3 dp.
        val arrowRadius = min(arrowSize * 0.5f, 3f.dpToPx().toFloat())
        // The arrow's center lies along the side it points from and is measured from the body's
        // top (y) or left (x) plus arrowOffset. Any other direction yields 0 and draws nothing
        // below.
        val centerPosition = when(arrowDirection) {
            ArrowDirection.LEFT, ArrowDirection.RIGHT -> y + arrowOffset
            ArrowDirection.TOP, ArrowDirection.BOTTOM -> x + arrowOffset
            else -> 0f
        }
        Logger.log("arrowOffset  $centerPosition ")

        when (arrowDirection) {
            ArrowDirection.LEFT -> {
                val startX = contentBounds.left.toFloat()
                val cornerX = x
                val startY = centerPosition - halfWidth
                // The path is not reset, so the triangle is added as a new contour to whatever the
                // path already holds.
                path.moveTo(cornerX, startY)
                // The base is on the vertical line at x, and the rounded tip is at
                // contentBounds.left on the center line. close() then joins the base.
                drawRoundedCorner(path, cornerX, startY, startX, centerPosition, cornerX, centerPosition + halfWidth, arrowRadius)
                path.close()
            }

            ArrowDirection.RIGHT -> {
                val startX = contentBounds.right.toFloat()
                val cornerX = right
                val startY = centerPosition - halfWidth
                path.moveTo(cornerX, startY)
                drawRoundedCorner(path, cornerX, startY, startX, centerPosition, cornerX, centerPosition + halfWidth, arrowRadius)
                path.close()
            }

            ArrowDirection.TOP -> {
                val startY = contentBounds.top.toFloat()
                val cornerY = y
                val startX = centerPosition - halfWidth
                path.moveTo(startX, cornerY)
                // The horizontal cases mirror the vertical ones, with the base on y or bottom and
                // the tip at the content bounds' top or bottom.
                drawRoundedCorner(path, startX, cornerY, centerPosition, startY, centerPosition + halfWidth, cornerY, arrowRadius)
                path.close()
            }

            ArrowDirection.BOTTOM -> {
                val startY = contentBounds.bottom.toFloat()
                val cornerY = bottom
                val startX = centerPosition - halfWidth
                path.moveTo(startX, cornerY)
                drawRoundedCorner(path, startX, cornerY, centerPosition, startY, centerPosition + halfWidth, cornerY, arrowRadius)
                path.close()
            }

            else -> {
            }
        }
    }
}
