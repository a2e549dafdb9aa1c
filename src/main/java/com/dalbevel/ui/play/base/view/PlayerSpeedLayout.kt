/*
 * Builds a right-edge slide-in panel that lists playback speeds from SpeedAdapter, with the same
 * width rule and the same translationX show/hide animation as the resolution panel. Picking a
 * speed runs the adapter callback created in init: it forwards the value to the listener set by
 * setOnSelectedSpeed, then hides the panel. The speed property reads and writes the adapter's
 * current selection, so callers can sync the panel with the player without going through the list.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDisplayHeight
import app.drag.SimpleAnimatorListener
import app.video.ui.SpeedAdapter

class PlayerSpeedLayout(context: Context, set: AttributeSet?) :
    ConstraintLayout(context, set) {
    private val speedViewWidth: Int
        get() {
            // For example, a display height of 720 gives 3 * 720 / 10 = 216 px, which both the
            // layout width and the slide distance use.
            return 3 * getDisplayHeight() / 10
        }
    private lateinit var speedAdapter: SpeedAdapter
    private lateinit var speedView: RecyclerView
    private lateinit var speedBgView: LinearLayout
    var inAnim = false
    /**
     * Returns 1F when the adapter has no selected speed.
     */
    var speed: Float
        get() {
            speedAdapter.selectedSpeed.get()?.let {
                return it.speed
            } ?: return 1F
        }
        set(value) {
            // Goes through speedAdapter.selectSpeed rather than invoking selectListener directly.
            speedAdapter.selectSpeed(value)
        }

    private var selectListener: ((Float) -> Unit)? = null

    init {
        init(context)
    }

    private fun setupViews(context: Context) {
        speedBgView = LinearLayout(context).apply {
            setBackgroundColor(Color.parseColor("#cc000000"))
            id = R.id.hd_speed_bg
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        addView(speedBgView, ConstraintLayout.LayoutParams(speedViewWidth, LayoutParams.MATCH_PARENT).apply {
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        })
        speedView = RecyclerView(context).apply {
            // Unlike the resolution list, this list is not reversed, so the first speed appears at
            // the top.
            layoutManager = LinearLayoutManager(context)
            adapter = speedAdapter
        }
        speedBgView.addView(
            speedView,
            ConstraintLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        )
    }

    private fun onBackgroundClick(view: View) {
        hide()
    }

    private fun animateTranslation(
        show: Boolean,
        duration: Long = 400,
        onEnd: () -> Unit = {}
    ) {
        inAnim = true
        // Visibility is set before the slide, so a show animates in from the off-screen offset
        // while already visible.
        visibility = VISIBLE
        ObjectAnimator.ofFloat(
            speedBgView,
            "translationX",
            if (show) speedViewWidth.toFloat() else 0F,
            if (show) 0F else speedViewWidth.toFloat()
        ).apply {
            setDuration(duration)
        }.also {
            it.start()
            it.addListener(object :
                SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // Only the hide direction ends in GONE, and the layout becomes interactive
                    // again only after inAnim resets.
                    if (!show) {
                        visibility = GONE
                    }
                    inAnim = false
                    onEnd()
                }
            })
        }
    }

    fun init(context: Context) {
        // The lambda reads selectListener at call time, so setOnSelectedSpeed still works after
        // construction. Every pick notifies the listener and then hides the panel, without
        // comparing it with the current speed.
        speedAdapter = SpeedAdapter(speedViewWidth) { speed ->
            selectListener?.invoke(speed)
            hide()
        }
        setupViews(context)
        setOnClickListener {
            onBackgroundClick(it)
        }
    }

    fun hide() {
        if (inAnim) {
            return
        }
        // Nothing to hide when already GONE, and a slide in progress also blocks the call.
        if (visibility == GONE) {
            return
        }
        animateTranslation(false)
    }

    fun show() {
        if (inAnim) {
            return
        }
        // A layout left at its default VISIBLE state makes this a no-op.
        if (visibility == VISIBLE) {
            return
        }
        animateTranslation(true)
    }

    fun setOnSelectedSpeed(onSelectedSpeed: (Float) -> Unit) {
        selectListener = onSelectedSpeed
    }
}
