/*
 * Draws a horizontal progress track with a bitmap thumb and marker points, and turns touches or
 * outside calls into progress values reported through SeekBarListener. Progress is a float in
 * 0..max, and onDraw and findNoteChoose both map it to x the same way: position / max * (width -
 * thumb width) + half the thumb width, which keeps the thumb centre inside the view. A press on a
 * note marker goes to NoteListener and blocks seeking until the finger lifts. Outside control runs
 * startSeek, then any number of seekTo calls, then finishSeek; the start and finish each run
 * animation, which grows or shrinks the track and the plain marker dots.
 */
package com.dalbevel.ui.m_play.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.zenvaro.jd100.R
import app.util.Logger as LogUtils

open class ZoomSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs) {
    var seekBarListener: SeekBarListener? = null
    var seekBarNoteListener: NoteListener? = null
    /**
     * Set by seekTo and cleared by startSeek and finishSeek; while it is false, the next seekTo
     * reports true as the third argument of onSeekProgress.
     */
    private var dragging = false
    protected var progress = 0F
    /**
     * When false, touches outside note markers are consumed without changing progress or calling
     * SeekBarListener; seekTo does not check it.
     */
    var canSeek = false
    /**
     * pressed, dragStart and x track one touch gesture: pressed runs from a seekable ACTION_DOWN
     * to UP or CANCEL, dragStart is set once the finger has moved more than 5 px, and x holds the
     * last touch x, so each move is measured from the previous event.
     */
    private var pressed = false
    private var dragStart = false
    private var x = 0F
    /**
     * True from an ACTION_DOWN that hit a note marker until the matching UP or CANCEL; moves in
     * between are ignored.
     */
    private var noteChoose = false

    //最大进度，默认100
    var max = 100
        /**
         * Only this class or subclasses may change it; every position mapping divides by it as a
         * float, so 0 would give a non-finite x.
         */
        protected set


    //灰色背景的画笔
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = 0x30ffffff
        }

    //前景的画笔
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = 0xff2caaff.toInt()
        }

    //感叹号背景色 白色
    private val point = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = 0xffffffff.toInt()
        }

    //绘制图片的画笔
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            isFilterBitmap = true
        }

    /**
     * minRadius and maxRadius bound backgroundRadius during animation; the track is drawn
     * backgroundRadius thick, so at density 1 it grows from 2 px to 8 px.
     */
    private val minRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)

    private val maxRadius =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)

    //播放x轴的差距，这个控制多少差距的时候进度条上是否显示
    private val overlapPadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)

    //笔记点击范围的额外宽度
    private val noteTouchPadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)

    /**
     * Filled by subclasses; each position uses the same 0..max scale as progress, and isNote
     * chooses between a note bitmap and a dot.
     */
    protected val markerPositions: MutableList<MarkerPosition> = ArrayList()

    private val thumbWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, resources.displayMetrics)
            .toInt()

    private val thumbHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
            .toInt()

    /**
     * The dragging thumbs are taller than the resting thumb but keep its width, so the x mapping,
     * which uses currentThumb.width, does not shift when the thumb swaps.
     */
    private val dragThumbHeight =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
            .toInt()

    @SuppressLint("ResourceType")
    private val thumb =
        Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.thumb_image
            ), thumbWidth, thumbHeight, true
        )

    private val thumbNote: Bitmap =
        Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.thumb_image_note
            ), thumbWidth, thumbHeight, true
        )

    private val draggingThumb =
        Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.thumb_image_dragging_right
            ), thumbWidth, dragThumbHeight, true
        )

    private val draggingThumb2 =
        Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.thumb_image_dragging_left
            ), thumbWidth, dragThumbHeight, true
        )

    /**
     * Animated values read by onDraw: the track half-height is backgroundRadius / 2 and plain
     * markers use radius pointRadius.
     */
    private var backgroundRadius = minRadius
    private var pointRadius = minRadius * 1.5f
    /**
     * The bitmap drawn at the progress point; onDraw and the touch mapping both use its width.
     */
    private var currentThumb = thumb

    /**
     * Animates a fraction over 200 ms, from 0 to 1 when i is true and from 1 to 0 otherwise, and
     * scales both radii linearly with it; at density 1, pointRadius moves from 3 px to 4 px. When
     * shrinking, the resting thumb is restored as soon as the animator starts, not when it ends.
     */
    private fun animation(i: Boolean) {
        val animation = ValueAnimator.ofFloat(if (i) 0f else 1f, if (i) 1f else 0f)
        animation.apply {
            duration = 200
            addUpdateListener {
                val fl = it.animatedValue as Float
                backgroundRadius = minRadius + (maxRadius - minRadius) * fl
                pointRadius = minRadius * 1.5f + (maxRadius / 2f - minRadius * 1.5f) * fl
                invalidate()
            }
            start()
            if (!i) {
                currentThumb = thumb
            }
        }
    }

    /**
     * Returns the value of the first note marker whose centre lies within half a thumb width plus
     * noteTouchPadding of x, or null; plain markers never match. With a 300 px track, an 18 px
     * thumb and max 100 at density 1, a note at 50 is centred at 159, so x between 146 and 172
     * (exclusive) hits it.
     */
    private fun findNoteChoose(x: Float): Any? {

        val thumbCenterPadding = currentThumb.width / 2f
        //实际上能够活动的距离
        val actualLength = width - currentThumb.width
        markerPositions.forEach {
            val currentPosition = it.position / max.toFloat() * actualLength + thumbCenterPadding
            if (it.isNote && x > (currentPosition - thumbWidth / 2f - noteTouchPadding) && x < (currentPosition + thumbWidth / 2f + noteTouchPadding)) {
                return it.value
            }

        }
        return null

    }

    /**
     * Reverses the drawing map: with width 318 and an 18 px thumb, x = 159 gives (159 - 9) / 300 =
     * 0.5, so progress is 50 of 100; touches past either end clamp to 0 or max. The half thumb
     * width is an Int division, so an odd width loses half a pixel.
     */
    private fun getProgress(x: Float) {
        val w = (x - currentThumb.width / 2) / (width - currentThumb.width)
        progress = (w * max).coerceIn(0f, max.toFloat())
    }

    //不准拖动了 角标变小
    fun finishSeek() {
        dragging = false
        animation(false)
        seekBarListener?.onSeekEnd(progress.toInt(), max)
    }

    /**
     * Values outside the range clamp to 0..max. The thumb bitmap follows the direction compared
     * with the old progress, so an equal value picks draggingThumb2.
     */
    fun seekTo(progress: Int) {
        val rightDirection = this@ZoomSeekBar.progress < progress
        this@ZoomSeekBar.progress = progress.toFloat().coerceIn(0f, max.toFloat())
        invalidate()
        //不是拖动的状态
        seekBarListener?.onSeekProgress(this@ZoomSeekBar.progress.toInt(), max, !dragging)
        currentThumb = if (rightDirection)
            draggingThumb
        else
            draggingThumb2
        dragging = true
    }

    /**
     * Starts an outside seek; clearing dragging makes the first following seekTo report true as
     * its third onSeekProgress argument.
     */
    fun startSeek() {
        dragging = false
        seekBarListener?.onSeekStart()
        animation(true)
    }

    fun getIntProgress() = progress.toInt()

    //在画笔里画图
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Everything is centred on the vertical midline, and the track starts and ends half a
        // thumb width in from each side.
        val y = height / 2f
        val radius = backgroundRadius / 2
        val maxX = width.toFloat()
        //实际上能够活动的距离
        val actualLength = maxX - currentThumb.width
        val thumbCenterPadding = currentThumb.width / 2f
        canvas.drawRoundRect(
            RectF(
                thumbCenterPadding,
                y - radius,
                thumbCenterPadding + actualLength,
                y + radius
            ),
            radius,
            radius,
            backgroundPaint
        )

        // Thumb centre x: with max 100, progress 25 and a 300 px track for an 18 px thumb, px = 75
        // + 9 = 84.
        val px = progress / max.toFloat() * actualLength + thumbCenterPadding
        canvas.drawRoundRect(
            RectF(
                thumbCenterPadding,
                y - radius,
                px,
                y + radius
            ),
            radius,
            radius,
            foregroundPaint
        )
        // Plain markers are dots of the animated pointRadius, while note markers are bitmaps of a
        // fixed size.
        val noteY = pointRadius
        var isDraw = false
        markerPositions.forEach {
            //画出每一个笔记点
            val currentPosition = it.position / max.toFloat() * actualLength + thumbCenterPadding
            if (it.isNote) {
                canvas.drawBitmap(
                    thumbNote,
                    currentPosition - thumbWidth / 2f,
                    y - thumbHeight / 2f,
                    bitmapPaint
                )
                //这部分如果有一部分重合，那么就不会画出拖动进度条，直接跟点画到一起
                if ((px + thumbWidth - overlapPadding > currentPosition)
                    && (px < currentPosition + thumbWidth - overlapPadding)) {
                    isDraw = true
                }
            } else {
                canvas.drawCircle(currentPosition, y, noteY, point)
            }

        }
        if (!isDraw)
            canvas.drawBitmap(currentThumb, px - currentThumb.width / 2f, y - currentThumb.height / 2f, bitmapPaint)


    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every path returns true, so the view keeps receiving the whole gesture even when it
        // ignores it.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Note hits are checked before canSeek, so notes stay clickable when seeking is
                // off.
                val choose = findNoteChoose(event.x)
                if (choose != null) {
                    noteChoose = true
                    LogUtils.log("tag", "点击笔记-----》")
                    seekBarNoteListener?.onNoteClick(choose)
                    return true
                }

                if (!canSeek) return true
                pressed = true
                dragStart = false
                x = event.x
                // A tap jumps progress to the touch point and starts a seek, but no onSeekProgress
                // is sent unless the finger then moves.
                getProgress(event.x)
                invalidate()
                seekBarListener?.onSeekStart()
            }
            MotionEvent.ACTION_MOVE -> {
                //不能拖动或者点中了笔记时不处理
                if (!canSeek || noteChoose) return true
                if (pressed) {
                    val xx = event.x - x
                    //本次移动是否刚开始拖动
                    var startDrag = false
                    // The 5 is raw pixels between consecutive events, not dp; only the first such
                    // move enlarges the track and reports startDrag as true.
                    if (!dragStart && Math.abs(xx) > 5) {
                        animation(true)
                        dragStart = true
                        startDrag = true
                    }
                    if (dragStart) {
                        getProgress(event.x)
                        seekBarListener?.onSeekProgress(progress.toInt(), max, startDrag)
                        currentThumb = if (xx > 0)
                            draggingThumb
                        else
                            draggingThumb2
                        invalidate()
                    }
                    x = event.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                //不能拖动或者点中了笔记时只重置笔记状态
                if (!canSeek || noteChoose) {
                    noteChoose = false
                    return true
                }
                // Only a real drag shrinks the track; a plain tap ends with onSeekEnd at the
                // tapped progress.
                if (pressed) {
                    if (dragStart) {
                        animation(false)
                    }
                    pressed = false
                }
                currentThumb = thumb
                seekBarListener?.onSeekEnd(progress.toInt(), max)
                invalidate()
            }
        }
        return true
    }


}
