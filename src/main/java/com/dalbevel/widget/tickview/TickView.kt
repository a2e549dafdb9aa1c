/*
 * Draws a grey ring when unchecked, and a filled circle with a white tick when checked, all sized
 * from the smaller padded side. Checking with animation on runs progress from 0 to 1 over the
 * config's duration, which grows the circle and traces the tick. Any other change sets progress to
 * 1 at once. The config holds the colors and calls back into the view to redraw whenever a setter
 * runs. Clicks toggle the state through setChecked.
 */
package com.dalbevel.widget.tickview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

/**
 * A round check mark: unchecked it shows a grey ring; checked, a circle in the overlay color with a
 * white tick, drawn in with a short animation unless [TickViewConfig.setAnim] turned it off.
 * A click toggles it while the view is clickable.
 */
class TickView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    val config = TickViewConfig { invalidate() }

    private var checked = false
    /**
     * A value of 1 means fully drawn; only the check animation moves it below that.
     */
    private var progress = 1f
    private var animator: ValueAnimator? = null
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND; color = Color.WHITE
    }
    private val tickPath = Path()
    private val partPath = Path()

    init {
        setOnClickListener { toggle() }
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Setting the same state returns at once, so a repeated setChecked(true) does not restart
        // the animation.
        if (this.checked == checked) return
        this.checked = checked
        // Stops any running animation so its updates cannot overwrite the progress set below.
        animator?.cancel()
        if (checked && config.isAnim()) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(config.duration).apply {
                addUpdateListener { progress = it.animatedValue as Float; invalidate() }
                start()
            }
        } else {
            progress = 1f
            invalidate()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 100×80 view without padding gives size 80, stroke 5 and radius 35, so the ring's
        // stroke stays inside the view.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0f) return
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val stroke = size / 16f
        val radius = size / 2f - stroke
        if (!checked) {
            ringPaint.strokeWidth = stroke
            ringPaint.color = config.unCheckColor
            canvas.drawCircle(cx, cy, radius, ringPaint)
            return
        }
        fillPaint.color = config.overlayColor
        // The fill grows from 60% of the radius at progress 0 to the full radius at 1.
        canvas.drawCircle(cx, cy, radius * (0.6f + 0.4f * progress), fillPaint)
        tickPath.reset()
        tickPath.moveTo(cx - radius * 0.45f, cy)
        tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f)
        tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f)
        partPath.reset()
        val measure = PathMeasure(tickPath, false)
        // Keeps only the first progress fraction of the tick's length. At 0.5, half the stroke
        // shows, starting from its left end.
        measure.getSegment(0f, measure.length * progress, partPath, true)
        tickPaint.strokeWidth = stroke * 1.5f
        canvas.drawPath(partPath, tickPaint)
    }
}

/** Colors and animation of a [TickView]; each setter redraws the view. */
class TickViewConfig internal constructor(private val changed: () -> Unit) {
    private var overlay: Int = Color.parseColor("#4CAF50")
    val overlayColor: Int get() = overlay
    val unCheckColor: Int = Color.parseColor("#CCCCCC")
    val duration: Long = 400L
    private var anim = true

    fun isAnim(): Boolean = anim

    fun setOverlayColor(color: Int): TickViewConfig = apply { overlay = color; changed() }

    fun setAnim(anim: Boolean): TickViewConfig = apply { this.anim = anim; changed() }
}
