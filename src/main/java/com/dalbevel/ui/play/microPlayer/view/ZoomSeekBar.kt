/*
 * Custom horizontal seek bar that draws a rounded track, the filled progress part, markers from
 * markerPositions and a thumb bitmap, all mapped onto the view width minus one thumb width.
 * Progress is a Float in 0..max. It changes through finger touches in onTouchEvent or through the
 * startSeek, seekTo, finishSeek sequence, and changes are reported to seekBarListener. Starting a
 * seek animates the bar from thin to thick, and the thumb switches to a left or right dragging
 * bitmap by direction. Ending it animates back and restores the plain thumb. Touching a note
 * marker bypasses seeking and goes to seekBarNoteListener.
 */
package com.dalbevel.ui.play.microPlayer.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.zenvaro.jd100.R
import app.util.Logger
import mathutil.MathUtils
import kotlin.math.absoluteValue

open class ZoomSeekBar(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x30FFFFFF
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = -0xd35501
    }

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    private val thinWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        2f,
        resources.displayMetrics
    )

    private val thickWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        8f,
        resources.displayMetrics
    )

    private val markerOffset = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        resources.displayMetrics
    )

    private val markerPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        4f,
        resources.displayMetrics
    )

    /**
     * Minimum horizontal movement, in raw pixels rather than dp, before a touch becomes a drag.
     * lastTouchX is updated on every move, so the distance is measured between consecutive events,
     * not from the down point.
     */
    private val TOUCH_THRESHOLD = 5f

    /**
     * Kept as a Float so finger mapping keeps fractions; listeners receive progressInt, the
     * truncated value.
     */
    protected var progress = 0f
    /**
     * Markers drawn along the track at their progress values; subclasses fill this list, and this
     * class only reads it in onDraw and findNoteAt.
     */
    protected val markerPositions = mutableListOf<DotPoint>()
    /**
     * Gates finger seeking only; note taps and the startSeek, seekTo, finishSeek calls work either
     * way.
     */
    var canSeek = false
    /**
     * Set by seekTo and cleared by startSeek and finishSeek; seekTo reports fromUser as true only
     * while this is still false.
     */
    private var seeking = false
    private var touching = false
    private var dragging = false
    private var lastTouchX = 0f
    /**
     * Set when ACTION_DOWN hits a note marker, so the rest of that gesture ignores moves and the
     * up or cancel event only clears the flag.
     */
    private var noteTouched = false

    var seekBarListener: SeekBarListener? = null
    var seekBarNoteListener: NoteSelectListener? = null

    private val markerWidth = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        18f,
        resources.displayMetrics
    ).toInt()

    private val markerHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        resources.displayMetrics
    ).toInt()

    private val draggingThumbHeight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        40f,
        resources.displayMetrics
    ).toInt()

    /**
     * All thumb bitmaps are scaled to markerWidth wide, so the track geometry, which uses
     * currentThumb.width, stays the same when currentThumb switches.
     */
    private val thumbBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.thumb_image).let {
            Bitmap.createScaledBitmap(it, markerWidth, markerHeight, true)
        }

    private val noteThumbBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.thumb_image_note).let {
            Bitmap.createScaledBitmap(it, markerWidth, markerHeight, true)
        }

    private val draggingRightBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.thumb_image_dragging_right).let {
            Bitmap.createScaledBitmap(it, markerWidth, draggingThumbHeight, true)
        }

    private val draggingLeftBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.thumb_image_dragging_left).let {
            Bitmap.createScaledBitmap(it, markerWidth, draggingThumbHeight, true)
        }

    /**
     * Upper bound of progress; only subclasses may change it, and every mapping between position
     * and x divides by it.
     */
    var max = 100
        protected set

    /**
     * Animated between thinWidth and thickWidth, while dotRadius moves from 1.5 times thinWidth to
     * half of thickWidth, that is 3dp to 4dp.
     */
    private var barWidth = thinWidth
    private var dotRadius = thinWidth * 1.5f
    private var currentThumb = thumbBitmap

    /**
     * Runs a 200 ms animation, 0 to 1 to thicken the bar or 1 to 0 to thin it. When thinning, the
     * plain thumb is restored at once rather than when the animation ends.
     */
    private fun animateThumb(zoomIn: Boolean) {
        ValueAnimator.ofFloat(
            if (zoomIn) 0f else 1f,
            if (zoomIn) 1f else 0f
        ).apply {
            duration = 200
            addUpdateListener { updateAnimation(it) }
            start()
        }
        if (!zoomIn)
            currentThumb = thumbBitmap
    }

    /**
     * Interpolates linearly; for example, at value 0.5 the bar is 5dp high and dots have a radius
     * of 3.5dp.
     */
    private fun updateAnimation(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        barWidth = thinWidth + (thickWidth - thinWidth) * value
        dotRadius = thinWidth * 1.5f + (thickWidth / 2 - thinWidth * 1.5f) * value
        invalidate()
    }

    val progressInt get() = progress.toInt()

    /**
     * Uses the same mapping as onDraw and returns the obj of the first note marker whose hit band
     * contains x. The band is markerWidth plus markerPadding on each side, 26dp wide. Plain dots
     * are never hit.
     */
    private fun findNoteAt(x: Float): Any? {
        val padding = currentThumb.width / 2f
        val w = width - currentThumb.width.toFloat()
        markerPositions.forEach { dot ->
            val cx = padding + dot.progress.toFloat() / max * w
            if (dot.isNote) {
                if (x > cx - markerWidth / 2f - markerPadding
                    && x < cx + markerWidth / 2f + markerPadding
                ) {
                    return dot.obj
                }
            }
        }
        return null
    }

    /**
     * Inverse of the draw mapping. With a width of 1018 px and an 18 px thumb, x = 509 gives (509
     * - 9) / 1000 = 0.5, which is progress 50 of max 100. Touches outside the track are bounded to
     * 0..max.
     */
    private fun setProgressFromX(x: Float) {
        progress = (max * ((x - currentThumb.width / 2) / (width - currentThumb.width)))
            .let { MathUtils.clamp(it, 0f, max.toFloat()) }
    }

    /**
     * Ends a programmatic seek begun by startSeek: it thins the bar and reports the final progress
     * through onStopTouch.
     */
    fun finishSeek() {
        seeking = false
        animateThumb(false)
        seekBarListener?.onStopTouch(progressInt, max)
    }

    /**
     * The direction is taken before progress changes, so the thumb points right when moving
     * forward. The listener is called before seeking is set, which is why the first call after
     * startSeek reports fromUser as true.
     */
    fun seekTo(position: Int) {
        val isFinger = !seeking
        val forward = progress < position
        progress = MathUtils.clamp(position.toFloat(), 0f, max.toFloat())
        invalidate()
        seekBarListener?.onProgressChanged(progressInt, max, isFinger)
        currentThumb = if (forward) draggingRightBitmap else draggingLeftBitmap
        seeking = true
    }

    /**
     * Begins a programmatic seek; after it, call seekTo any number of times, then finishSeek.
     */
    fun startSeek() {
        seeking = false
        seekBarListener?.onStartTouch()
        animateThumb(true)
    }

    /**
     * The track runs from half a thumb width to width minus half a thumb width, so the thumb
     * centre can reach both ends without clipping. A value p is drawn at xLeft + p / max * w.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val h = barWidth / 2f
        val y = height / 2f
        val xLeft = currentThumb.width / 2f
        val w = width - currentThumb.width.toFloat()
        canvas.drawRoundRect(
            RectF(xLeft, y - h, xLeft + w, y + h),
            h, h, trackPaint
        )

        val progressWidth = xLeft + progress / max * w
        canvas.drawRoundRect(
            RectF(xLeft, y - h, progressWidth, y + h),
            h, h, progressPaint
        )
        var overlay = false
        markerPositions.forEach { dot ->
            val cx = xLeft + dot.progress.toFloat() / max * w
            if (dot.isNote) {
                canvas.drawBitmap(
                    noteThumbBitmap,
                    cx - markerWidth / 2f,
                    y - markerHeight / 2f,
                    bitmapPaint
                )
                // The thumb is hidden when it would cover a note icon, which is when progressWidth
                // lies within markerWidth - markerOffset (14dp) of the marker centre on either
                // side.
                if (markerWidth + progressWidth - markerOffset > cx && progressWidth < cx + markerWidth - markerOffset)
                    overlay = true
            } else {
                canvas.drawCircle(cx, y, dotRadius, markerPaint)
            }
        }
        if (!overlay) {
            canvas.drawBitmap(
                currentThumb,
                progressWidth - currentThumb.width / 2f,
                y - currentThumb.height / 2f,
                bitmapPaint
            )
        }
    }

    /**
     * Every branch returns true, so this view keeps receiving the moves and the up event of any
     * gesture that starts on it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Note hits are checked before canSeek, so note markers stay tappable while
                // seeking is off.
                findNoteAt(event.x)?.let {
                    noteTouched = true
                    Logger.log("tag", "点击笔记-----》")
                    seekBarNoteListener?.onNoteSelected(it)
                    return true
                }

                if (!canSeek) {
                    return true
                }

                touching = true
                dragging = false
                lastTouchX = event.x
                // A press jumps progress to the finger at once, but onProgressChanged is not sent
                // for it; listeners see the new value on the first drag move or in onStopTouch.
                setProgressFromX(event.x)
                invalidate()
                seekBarListener?.onStartTouch()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (!canSeek || noteTouched || !touching) {
                    return true
                }
                val dx = event.x - lastTouchX
                var newDragFlag = false
                // A drag starts only after one move exceeds TOUCH_THRESHOLD, and newDragFlag makes
                // onProgressChanged report fromUser as true just for that first drag move.
                if (!dragging && dx.absoluteValue > TOUCH_THRESHOLD) {
                    animateThumb(true)
                    dragging = true
                    newDragFlag = true
                }
                if (dragging) {
                    setProgressFromX(event.x)
                    seekBarListener?.onProgressChanged(progressInt, max, newDragFlag)
                    // The direction comes from this event's delta, so the thumb flips as the
                    // finger reverses.
                    currentThumb = if (dx > 0) draggingRightBitmap else draggingLeftBitmap
                    invalidate()
                }
                lastTouchX = event.x
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (!canSeek || noteTouched) {
                    noteTouched = false
                    return true
                }
                // Only a real drag thickened the bar, so only then is it animated back; a plain
                // tap still reports onStopTouch with the jumped-to progress.
                if (touching && dragging) {
                    animateThumb(false)
                }
                touching = false
                currentThumb = thumbBitmap
                seekBarListener?.onStopTouch(progressInt, max)
                invalidate()
                return true
            }

            else -> return true
        }
    }
}
