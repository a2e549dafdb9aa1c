/*
 * A CameraView that clips everything it draws to its bounds, with only the two bottom corners
 * rounded by 28dp. onSizeChanged rebuilds the clip path from the new size. dispatchDraw applies
 * that path around the drawing of the child views.
 */
package com.dalbevel.ui.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.otaliastudios.cameraview.CameraView

class RoundedCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : CameraView(context, attrs) {

    /**
     * Converted once at construction, e.g. density 3 gives 84px.
     */
    private val cornerRadiusPx = dpToPx(28f)

    private val clipPath = Path()
    private val viewBounds = RectF()

    init {
        // This clears the skip-drawing flag so the view takes part in its draw passes.
        setWillNotDraw(false)
    }

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }

    private fun updateClipPath() {
        clipPath.reset()
        // Only the bottom-right and bottom-left corners are rounded.
        val radii = floatArrayOf(
            0f, 0f,
            0f, 0f,
            cornerRadiusPx, cornerRadiusPx,
            cornerRadiusPx, cornerRadiusPx
        )
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
        clipPath.addRoundRect(viewBounds, radii, Path.Direction.CW)
        clipPath.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = canvas.save()
        // Clipping before super.dispatchDraw applies the rounded shape to all child drawing,
        // including the preview. restoreToCount then removes the clip.
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(count)
    }
}
