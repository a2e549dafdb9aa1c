/*
 * Draws a record button: a filled circle with a translucent halo and a mic icon while idle, and a
 * row of rounded bars while recording. startRecording starts a background thread with its own
 * Looper and a LineHandler. sendVolume posts volume messages to that handler, which animates bar
 * heights and the halo size by changing lineList and roundWave in place and calling
 * postInvalidate, while onDraw reads the same objects. stopRecording quits that looper and
 * rebuilds the bars and halo to their start state. Volumes sent before the background thread sets
 * handlerReady are dropped.
 */
package com.dalbevel.widget.record

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.Interpolator

import androidx.core.content.res.ResourcesCompat

import com.zenvaro.jd100.R
import app.util2.DensityUtils

import java.util.Random
import kotlin.math.max
import kotlin.math.min

@SuppressLint("HandlerLeak")
class VoiceView(context: Context) : View(context) {
    /**
     * Created on the recording thread in startRecording; touch it only after checking
     * handlerReady, because reading a lateinit before assignment throws.
     */
    private lateinit var lineHandler: LineHandler

    @Volatile
    private var recording = false
    @Volatile
    private var handlerReady = false

    //录制中心圆的中心点
    private var centerX = 0
    private var centerY = 0
    /**
     * Circle bounds in the coordinate space of the centered content box used by onDraw; while
     * null, drawRing draws nothing and the halo is not resized around it.
     */
    private var centerRect: RectF? = null

    private val bounceInterpolator: Interpolator = BounceInterpolator()
    private var linePaint = Paint()
    private var lineList = ArrayList<DrawLine>()
    private val lineWidth = DensityUtils.dp2px(2f)
    private val maxLineHeight = DensityUtils.dp2px(25f)
    private val lineGap = DensityUtils.dp2px(3f)
    /**
     * Base time in ms for one grow or shrink half-cycle; each bar divides it by its height ratio.
     */
    private val duration = 400

    private val circleSize = DensityUtils.dp2px(48f)
    private val padding = DensityUtils.dp2px(10f)
    private val margin = DensityUtils.dp2px(6f)
    private var micBounds: Rect? = null
    private val haloPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0x44198cfe
    }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xff1599fd.toInt()
    }

    /**
     * Height ratio of each bar; its size sets the bar count used in measuring, layout and drawing.
     */
    private val heights = floatArrayOf(0.4f, 0.7f, 1f, 0.7f, 0.4f)
    private var roundWave: DrawRoundWave? = null

    init {
        initPaints(context)
    }

    private fun drawMic(canvas: Canvas) {
        val bounds = micBounds ?: return
        // The mic is shown only while not recording, when the bars take its place.
        if (recording) return
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.mic_icon, null)
        drawable?.let {
            it.bounds = bounds
            it.draw(canvas)
        }
    }

    private fun drawRing(canvas: Canvas) {
        val rect = centerRect ?: return
        canvas.drawArc(rect, 0f, 360f, true, ringPaint)
    }

    private fun drawHalo(canvas: Canvas) {
        val haloRect = roundWave?.rectF ?: return
        canvas.drawArc(haloRect, 0f, 360f, true, haloPaint)
    }

    private fun drawLines(canvas: Canvas) {
        if (!recording) return
        canvas.save()
        // Moves the origin to the center of the padded area, where the bar row is centered.
        canvas.translate(
            ((width - paddingLeft - paddingRight) / 2 + paddingLeft).toFloat(),
            ((height - paddingTop - paddingBottom) / 2 + paddingTop).toFloat()
        )
        // Half the width of the line group. With 5 lines the
        // group is 5 * lineWidth + 4 * lineGap wide.
        val distance = (lineWidth * heights.size + lineGap * (heights.size - 1)) / 2f
        // The first bar's center sits at -distance + lineGap / 2, and each next bar is one
        // lineWidth + lineGap further right; with lineWidth 4 and lineGap 6 px, distance is 22 and
        // centers fall at -19, -9, 1, 11, 21.
        canvas.translate(-distance + lineGap / 2, 0f)
        for (drawLine in lineList) {
            canvas.drawRoundRect(drawLine.rectF, 5f, 5f, linePaint)
            canvas.translate((lineWidth + lineGap).toFloat(), 0f)
        }
        canvas.restore()
    }

    private fun initPaints(context: Context) {
        linePaint.color = Color.WHITE
        linePaint.style = Paint.Style.FILL
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        createLines()
    }

    fun sendVolume(volume: Int) {
        // Volumes over 100 are clamped to 100; negative values pass through and fall below the
        // idle threshold of 30.
        if (!handlerReady) return
        val realVolume = min(100.0, volume.toDouble()).toInt()
        val message = Message.obtain()
        message.obj = realVolume
        message.what = 2
        lineHandler.sendMessage(message)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Moves the origin to the top-left of a circleSize + 2 * padding square centered in the
        // padded area, so the halo, ring and mic, whose coordinates come from onSizeChanged, land
        // in the middle of the view.
        canvas.translate(
            ((width - paddingLeft - paddingRight) / 2 + paddingLeft).toFloat() -
                (circleSize + 2 * padding) / 2,
            ((height - paddingTop - paddingBottom) / 2 + paddingTop).toFloat() - (circleSize + 2 * padding) / 2
        )
        drawHalo(canvas)
        drawRing(canvas)
        drawMic(canvas)
        canvas.restore()
        // Drawn after restore, so the bars use view coordinates, not the circle box.
        drawLines(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        var hSize = MeasureSpec.getSize(heightMeasureSpec)
        // Under AT_MOST the height is the larger of the tallest bar and the circle plus its halo
        // margin, plus vertical padding; other modes keep the spec size.
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = max(maxLineHeight, circleSize + 2 * padding)
            hSize += paddingTop + paddingBottom
        }
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize: Int
        if (wMode == MeasureSpec.AT_MOST) {
            // The wider of the line group and the circle with its wave margin
            val lineWidth = lineWidth * heights.size + lineGap * (heights.size - 1)
            wSize = (max(lineWidth, circleSize + 2 * padding) + paddingLeft + paddingRight).toInt()
        } else {
            wSize = MeasureSpec.getSize(widthMeasureSpec)
        }
        // Keeps the original modes so that super.onMeasure uses the computed sizes as given.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(wSize, wMode),
            MeasureSpec.makeMeasureSpec(hSize, hMode)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val contentWidth = circleSize + 2 * padding
        val contentHeight = circleSize + 2 * padding
        // Center in the content box's own coordinates; with no view padding and circleSize 48dp,
        // padding 10dp, this is 34dp, the middle of the 68dp box.
        centerX = paddingLeft + (contentWidth - paddingLeft - paddingRight) / 2
        centerY = paddingTop + (contentHeight - paddingTop - paddingBottom) / 2
        val radius = circleSize / 2
        centerRect = RectF(
            (centerX - radius).toFloat(),
            (centerY - radius).toFloat(),
            (centerX + radius).toFloat(),
            (centerY + radius).toFloat()
        )
        // The mic icon fills a 24dp square around the circle center.
        val iconHalf = DensityUtils.dp2px(12f)
        micBounds = Rect(centerX - iconHalf, centerY - iconHalf, centerX + iconHalf, centerY + iconHalf)
        // The halo depends on centerX and centerY, so it is first built here; later size changes
        // keep it until stopRecording or an idle tick rebuilds it.
        if (roundWave == null) {
            createRoundWave()
        }
    }

    @Suppress("unused")
    fun startRecording() {
        if (recording) {
            return
        }
        recording = true
        // Looper.loop blocks this thread until stopRecording quits the looper.
        Thread {
            Looper.prepare()
            val looper = Looper.myLooper() ?: return@Thread
            lineHandler = LineHandler(looper)
            handlerReady = true
            // If stopRecording ran before handlerReady was set, it could not quit this looper;
            // this recheck quits it here so the thread does not loop on.
            if (!recording) {
                handlerReady = false
                looper.quit()
                return@Thread
            }
            // A volume of 0 is below the idle threshold, so recording opens with the idle wave.
            sendVolume(0)
            Looper.loop()
        }.start()
    }

    @Suppress("unused")
    fun stopRecording() {
        if (!recording) {
            return
        }
        recording = false
        // If the handler is not published yet, the recheck inside startRecording ends the thread
        // instead.
        if (handlerReady) {
            lineHandler.removeCallbacksAndMessages(null)
            lineHandler.looper.quit()
        }
        handlerReady = false
        // Restores bars and halo to their start shapes for the next session; postInvalidate may be
        // called from any thread.
        createLines()
        createRoundWave()
        postInvalidate()
    }

    private fun createLines() {
        val lines = ArrayList<DrawLine>()
        // Each bar starts as a lineWidth square around the origin and lasts 400 / ratio ms per
        // half-cycle: 1000 ms for 0.4, 571 for 0.7 and 400 for 1, so outer bars move slower.
        for (rotas in heights) {
            val maxSize = (maxLineHeight * rotas).toInt()
            val rectF = RectF(
                (-lineWidth / 2).toFloat(),
                (-lineWidth / 2).toFloat(),
                (lineWidth / 2).toFloat(),
                (lineWidth / 2).toFloat()
            )
            // lineSize starts as a random value in [0, maxSize).
            val drawLine = DrawLine(
                rectF, maxSize, Random().nextInt(maxSize), false, rotas,
                0f, (duration * (1f / rotas)).toInt()
            )
            lines.add(drawLine)
        }
        lineList = lines
    }

    private fun createRoundWave() {
        val radius = circleSize / 2
        val rectF = RectF(
            (centerX - radius - margin).toFloat(),
            (centerY - radius - margin).toFloat(),
            (centerX + radius + margin).toFloat(),
            (centerY + radius + margin).toFloat()
        )
        // The halo rests margin px beyond the circle; maxWidth starts at padding and is later
        // scaled by volume.
        roundWave = DrawRoundWave(rectF, padding, margin, false, 1f, 0f, (duration * 1f).toInt())
    }

    /**
     * Animation state for one bar; rectF is changed in place by the handler and read by drawLines,
     * small tells whether the bar is shrinking, and timeCompletion runs from 0 to 1 over duration
     * ms.
     */
    private data class DrawLine(
        val rectF: RectF,
        var maxSize: Int,
        var lineSize: Int,
        var small: Boolean,
        val rotas: Float,
        var timeCompletion: Float,
        val duration: Int,
    )

    /**
     * Same state for the halo; width is how far it reaches past the circle.
     */
    private data class DrawRoundWave(
        val rectF: RectF,
        var maxWidth: Int,
        var width: Int,
        var small: Boolean,
        val rotas: Float,
        var timeCompletion: Float,
        val duration: Int,
    )

    inner class LineHandler(looper: Looper) : Handler(looper) {
        private var idleAnimating = false
        /**
         * Bar index where the idleWave window starts; it goes negative as the window slides off
         * the left end.
         */
        private var idlePosition = 0
        /**
         * Idle bar heights as percentages of maxLineHeight.
         */
        private val idleWave = intArrayOf(15, 20, 25, 30, 25, 20, 15)

        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                // Animation frame for the wave and the lines
                1 -> {
                    val roundWave = roundWave
                    if (roundWave != null) {
                        // Each frame counts as 16 ms, so with duration 400 timeCompletion reaches
                        // 1 after 25 frames; then direction flips and the phase resets, giving an
                        // endless grow and shrink loop.
                        val step = 16f / roundWave.duration
                        roundWave.timeCompletion += step
                        val interpolation = bounceInterpolator.getInterpolation(roundWave.timeCompletion)
                        var currentWidth = if (roundWave.small) {
                            (roundWave.maxWidth * (1 - interpolation)).toInt()
                        } else {
                            (roundWave.maxWidth * interpolation).toInt()
                        }

                        if (roundWave.timeCompletion >= 1f) {
                            roundWave.small = !roundWave.small
                            roundWave.timeCompletion = 0f
                        }

                        // The halo never shrinks closer than margin px to the circle.
                        if (currentWidth < margin) {
                            currentWidth = margin.toInt()
                        }

                        val roundRectF = roundWave.rectF
                        val rectF = centerRect
                        if (rectF != null) {
                            // The halo rect is the circle rect grown by currentWidth on every
                            // side.
                            roundRectF.top = rectF.top - currentWidth
                            roundRectF.bottom = rectF.bottom + currentWidth
                            roundRectF.left = rectF.left - currentWidth
                            roundRectF.right = rectF.right + currentWidth
                        }
                        roundWave.width = currentWidth
                    }

                    for (drawLine in lineList) {
                        val step = 16f / drawLine.duration
                        drawLine.timeCompletion += step
                        val interpolation = bounceInterpolator.getInterpolation(drawLine.timeCompletion)
                        var currentSize = if (drawLine.small) {
                            (drawLine.maxSize * (1 - interpolation)).toInt()
                        } else {
                            (drawLine.maxSize * interpolation).toInt()
                        }

                        if (drawLine.timeCompletion >= 1f) {
                            drawLine.small = !drawLine.small
                            drawLine.timeCompletion = 0f
                        }

                        // Bars never get shorter than 10 px.
                        if (currentSize < 10) {
                            currentSize = 10
                        }

                        drawLine.rectF.top = -currentSize * 1f / 2
                        drawLine.rectF.bottom = currentSize * 1f / 2
                        drawLine.lineSize = currentSize
                    }

                    postInvalidate()
                    // Clearing pending frames first keeps a single frame loop, since a volume
                    // message also sends message 1.
                    removeMessages(1)
                    sendEmptyMessageDelayed(1, 16)
                }
                // New volume value; low volume switches to the idle wave
                2 -> {
                    val volume = msg.obj as Int
                    // Below 30 the idle wave starts once; further quiet volumes leave it running
                    // and change nothing else.
                    if (volume < 30) {
                        if (!idleAnimating) {
                            idleAnimating = true
                            idlePosition = lineList.size - 1
                            sendEmptyMessage(3)
                        }
                        return
                    }

                    idleAnimating = false
                    removeMessages(3)
                    // A loud volume restarts every bar growing from 0 towards a target scaled by
                    // volume: ratio 0.7 at volume 60 gives 0.42 * maxLineHeight.
                    for (drawLine in lineList) {
                        drawLine.timeCompletion = 0f
                        drawLine.small = false
                        drawLine.maxSize = ((drawLine.rotas * maxLineHeight * volume) / 100).toInt()
                    }
                    roundWave?.let {
                        it.timeCompletion = 0f
                        it.small = false
                        // Halo reach scales the same way: volume 50 gives half of padding.
                        it.maxWidth = ((it.rotas * padding * volume) / 100).toInt()
                    }
                    sendEmptyMessage(1)
                }
                // Idle wave moving across the lines
                3 -> {
                    if (!idleAnimating) return
                    // Stops the frame loop so only the idle heights are shown.
                    removeMessages(1)
                    for (index in lineList.indices) {
                        val drawLine = lineList[index]
                        // With five bars and idlePosition 0, bars 0 to 4 get 15, 20, 25, 30 and 25
                        // percent; bars outside the window get 10 percent.
                        val windowIndex = index - idlePosition
                        if (windowIndex in idleWave.indices) {
                            drawLine.lineSize = (maxLineHeight * idleWave[windowIndex]) / 100
                        } else {
                            drawLine.lineSize = (0.1 * maxLineHeight).toInt()
                        }
                        drawLine.rectF.top = (-drawLine.lineSize / 2).toFloat()
                        drawLine.rectF.bottom = (drawLine.lineSize / 2).toFloat()
                    }
                    // Each tick slides the window one bar left; idlePosition runs from
                    // lineList.size - 1 down to -idleWave.size + 1 before wrapping, 11 ticks or
                    // 1320 ms for five bars.
                    idlePosition -= 1
                    if (idlePosition == -idleWave.size) {
                        idlePosition = lineList.size - 1
                    }
                    // Puts the halo back at its resting size while idle.
                    createRoundWave()
                    postInvalidate()
                    removeMessages(3)
                    sendEmptyMessageDelayed(3, 120)
                }
            }
        }
    }
}
