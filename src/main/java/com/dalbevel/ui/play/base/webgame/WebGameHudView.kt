/*
 * Shows a per-second countdown with a progress bar over the game and reports when it runs out or
 * the user taps to exit. start makes the HUD visible, sets the total and remaining seconds and
 * posts a tick runnable on the main looper that re-posts itself. pause removes the pending tick,
 * resume posts a fresh one, and stop cancels it and hides the HUD. Both callbacks run after stop,
 * so the HUD is already hidden and idle when the owner reacts.
 */
package com.dalbevel.ui.play.base.webgame

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.WebGameHudBinding

class WebGameHudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WebGameHudBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val handler = Handler(Looper.getMainLooper())
    private var tickRunnable: Runnable? = null

    private var duration: Int = 0
    private var remainingSeconds: Int = 0
    private var paused: Boolean = false

    var onExit: (() -> Unit)? = null
    var onCountdownFinished: (() -> Unit)? = null

    init {
        binding.valueText.setOnClickListener {
            stop()
            onExit?.invoke()
        }
    }

    fun start(time: Int) {
        binding.rootLayout.visibility = View.VISIBLE
        // Duration is floored at 1 so the percentage in updateCountdownView never divides by zero.
        // Remaining is floored at 0 so start(0) finishes at once in scheduleTick.
        duration = time.coerceAtLeast(1)
        remainingSeconds = time.coerceAtLeast(0)
        adjustTextMinWidth()
        updateCountdownView()
        scheduleTick()
    }

    fun pause() {
        // Only acts when a tick is pending, so pausing an idle or finished HUD leaves paused false
        // and a later resume does not restart it.
        val runnable = tickRunnable ?: return
        paused = true
        handler.removeCallbacks(runnable)
        tickRunnable = null
    }

    fun resume() {
        if (!paused) return
        paused = false
        scheduleTick()
    }

    fun stop() {
        tickRunnable?.let { handler.removeCallbacks(it) }
        tickRunnable = null
        paused = false
        binding.rootLayout.visibility = View.GONE
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private fun scheduleTick() {
        // Drops any earlier tick so a repeated start or resume never leaves two runnables counting
        // twice per second.
        tickRunnable?.let { handler.removeCallbacks(it) }
        if (remainingSeconds <= 0) {
            stop()
            onCountdownFinished?.invoke()
            return
        }
        tickRunnable = object : Runnable {
            override fun run() {
                // For example, start(3) shows 3, then 2, then 1; on the third tick it shows 0 s,
                // stops and reports finish, about 3 s after start.
                remainingSeconds--
                if (remainingSeconds <= 0) {
                    remainingSeconds = 0
                    updateCountdownView()
                    stop()
                    onCountdownFinished?.invoke()
                    return
                }
                updateCountdownView()
                handler.postDelayed(this, període)
            }
        }
        handler.postDelayed(tickRunnable!!, període)
    }

    private fun updateCountdownView() {
        binding.titleText.text = "$remainingSeconds s"
        // Integer percent of time left: 30 of 60 gives 50, and 7 of 30 gives 23.
        val progress = if (duration <= 0) 0 else remainingSeconds * 100 / duration
        binding.progressView.progress = progress
    }

    private fun adjustTextMinWidth() {
        val text = "$duration s"
        // Measured on the starting value, the widest label, so the text box does not shrink as
        // digits drop; 4 px are added as slack.
        val width = binding.titleText.paint.measureText(text).toInt() + 4
        binding.titleText.minWidth = width
    }

    private companion object {
        private const val període = 1_000L
    }
}
