/*
 * Shows a playback-speed picker as a dark panel that slides in from the right edge over a
 * clickable backdrop covering the layout. SpeedAdapter lists the speeds in a RecyclerView inside
 * the panel. Choosing a speed reports it to HdPlayerSpeedListener and slides the panel out, and a
 * tap on the backdrop also slides it out. applySpeed picks the starting speed from the player and
 * the saved settings and marks it selected, and getCurrentSpeed reads the selection back. The
 * inAnim flag is set when a slide starts and cleared by AnimationEndListener; while it is set,
 * show and hide requests do nothing.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import app.video.ui.SpeedAdapter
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
import com.zenvaro.player.IVideoPlayer
import com.dalbevel.model.video.Section
import app.drag.SimpleAnimatorListener
import listener.HdPlayerSpeedListener
import settings.PlaySettings as PlayerSettings
import app.util2.DensityUtils as DensityUtil

class HdPlayerSpeedLayout(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    private lateinit var speedView: RecyclerView

    private lateinit var speedBgView: LinearLayout
    private lateinit var speedAdapter: SpeedAdapter
    private var inAnim: Boolean = false

    private var speedListener: HdPlayerSpeedListener? = null

    /**
     * Chooses the panel width in getSpeedViewWidth; false gives the narrower portrait width.
     */
    private var landscape: Boolean = false

    /**
     * Called when a slide ends: after a slide-out the layout becomes GONE, then the in-animation
     * flag is released, then the caller's onEnd runs.
     */
    class AnimationEndListener(
        private val visible: Boolean,
        private val head: HdPlayerSpeedLayout,
        private val onEnd: () -> Unit = {}
    ) :
        SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!visible) {
                head.visibility = View.GONE
            }
            head.inAnim = false
            onEnd()
        }
    }

    init {
        initLayout(context)
    }

    fun initLayout(context: Context) {
        // The adapter gets the panel width. A chosen speed is first passed to the listener,
        // skipped if none is set, and then the panel closes.
        speedAdapter = SpeedAdapter(getSpeedViewWidth()) {
            speedListener?.onSpeedChanged(it)
            tryHideSpeedView()
        }
        initSpeedBgView(context)
        // The root fills the layout around the panel, so a tap outside the panel closes it.
        setOnClickListener { onRootClick(it) }
    }

    private fun initSpeedBgView(context: Context) {
        speedBgView = LinearLayout(context)
        speedBgView.setBackgroundColor(Color.parseColor("#cc000000"))
        speedBgView.id = R.id.hd_speed_bg
        speedBgView.orientation = LinearLayout.VERTICAL
        speedBgView.gravity = Gravity.CENTER
        // The panel is pinned to the right edge at full height; its CENTER gravity centres the
        // speed list vertically when the list is shorter than the panel.
        val params = LayoutParams(getSpeedViewWidth(), LayoutParams.MATCH_PARENT).apply {
            rightToRight = LayoutParams.PARENT_ID
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
        }
        addView(speedBgView, params)
        speedView = RecyclerView(context)
        speedView.layoutManager = LinearLayoutManager(context)
        speedView.adapter = speedAdapter
        val params1 = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        speedBgView.addView(speedView, params1)
    }

    /**
     * Marks the speed from resolveSpeed as selected in the adapter and returns it, so the caller
     * can apply the same value to the player.
     */
    fun applySpeed(video: Section?, videoPlayer: IVideoPlayer): Float {
        val resolvedSpeed = resolveSpeed(video, videoPlayer)
        speedAdapter.selectSpeed(resolvedSpeed)
        return resolvedSpeed
    }

    /**
     * Falls back to 1x when the adapter has no selected speed.
     */
    fun getCurrentSpeed(): Float = speedAdapter.selectedSpeed.get()?.speed ?: 1f

    /**
     * Order of precedence: 1x if the player cannot change speed, else the saved setting, else the
     * section video's speed, else 1x. For example, a null saved speed and a video speed of 1.5
     * give 1.5.
     */
    private fun resolveSpeed(video: Section?, videoPlayer: IVideoPlayer): Float {
        if (!videoPlayer.supportSpeed()) {
            return 1f
        }
        val sectionSpeed = PlayerSettings.getSavedSpeed()
        return sectionSpeed?.toFloat() ?: video?.video?.speed ?: 1f
    }

    /**
     * Uses integer maths: on a 1080px-wide screen, portrait gives 1080*3/4/3 = 270px and landscape
     * gives 360px.
     */
    private fun getSpeedViewWidth(): Int {
        val screenWidth = DensityUtil.getScreenWidth(context)
        //横屏滑出宽度大一点
        return if (landscape) screenWidth / 3 else screenWidth * 3 / 4 / 3
    }

    /**
     * When showing, slides the panel from one panel-width right of its place to 0; when hiding,
     * slides it back out. It has no inAnim guard of its own, so showSpeedView and tryHideSpeedView
     * check the flag first.
     */
    private fun animateSlide(
        visible: Boolean,
        duration: Long = 400,
        onEnd: () -> Unit = {}
    ) {
        inAnim = true
        visibility = View.VISIBLE
        ObjectAnimator.ofFloat(
            speedBgView,
            "translationX",
            if (visible) getSpeedViewWidth().toFloat() else 0f,
            if (!visible) getSpeedViewWidth().toFloat() else 0f
        ).apply {
            this.duration = duration
            start()
            addListener(AnimationEndListener(visible, this@HdPlayerSpeedLayout, onEnd))
        }
    }

    private fun onRootClick(view: View) {
        tryHideSpeedView()
    }

    /**
     * Ignored during a slide or when already visible, so repeated taps do not restart the slide.
     */
    fun showSpeedView() {
        if (inAnim) {
            return
        }
        if (visibility == View.VISIBLE) {
            return
        }
        animateSlide(true)
    }

    private fun tryHideSpeedView() {
        if (inAnim) {
            return
        }
        // Already hidden, so there is nothing to slide out.
        if (visibility == View.GONE) {
            return
        }
        animateSlide(false)
    }

    /** Selects normal speed (1x) again. */
    fun resetSpeed() {
        speedAdapter.selectSpeed(1f)
    }

    fun setHdPlayerSpeedListener(listener: HdPlayerSpeedListener) {
        this.speedListener = listener
    }

    /**
     * Overwrites the flag that makes show and hide requests do nothing while it is true.
     */
    fun setInAnim(inAnim: Boolean) {
        this.inAnim = inAnim
    }

}
