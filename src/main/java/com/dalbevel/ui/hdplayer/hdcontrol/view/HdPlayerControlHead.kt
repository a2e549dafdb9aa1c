/*
 * Builds the top bar of the player controls in code: a back arrow on the left, a marquee title in
 * the middle, and, when requested, a projection icon and an area label near the right edge, all
 * constrained to the parent's top and bottom. The title comes from the hdHeadTitle XML attribute
 * at construction, and setTitleText can replace it later. Taps on the back arrow and the
 * projection icon go to the registered VideoController.HdControlHeadListener and are dropped while
 * none is set. animateVisibility fades the whole bar in or out. The inAnim flag it shares with
 * AnimationEndListener stops a second fade from starting over a running one unless the call forces
 * it.
 */
package com.dalbevel.ui.hdplayer.hdcontrol.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvaro.jd100.R
import com.zenvaro.jd100.R.styleable
import com.zenvaro.widget.StateImageView
import app.drag.SimpleAnimatorListener
import com.dalbevel.ui.hdplayer.hdcontrol.VideoController
import app.util2.DensityUtils as DensityUtil

class HdPlayerControlHead(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {

    /**
     * Receives back and projection taps; it stays null until setHdControlHeadListener is called,
     * and taps then do nothing.
     */
    private var listener: VideoController.HdControlHeadListener? = null

    private var titleText: String = ""
    private var textColor: Int = Color.WHITE
    /**
     * Second colour passed with textColor to each StateImageView icon.
     */
    private var iconColor: Int = 0x60FFFFFF

    /**
     * True from the start of a fade until AnimationEndListener clears it; while it is true,
     * unforced animateVisibility calls are ignored.
     */
    private var inAnim: Boolean = false
    /**
     * Kept so that a new fade can cancel the one still running.
     */
    private var fadeAnimator: ObjectAnimator? = null

    /**
     * Runs when a fade ends, and also when it is cancelled, because Animator.cancel delivers
     * onAnimationEnd. After a fade-out the bar is left GONE rather than just transparent, and in
     * both cases the in-animation flag is released.
     */
    class AnimationEndListener(private val visible: Boolean, private val head: HdPlayerControlHead) :
        SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!visible) {
                head.visibility = View.GONE
            }
            head.inAnim = false
        }
    }

    init {
        readAttributes(context, attr)
    }

    private fun readAttributes(context: Context, attr: AttributeSet?) {
        context.obtainStyledAttributes(attr, styleable.HdPlayerControlHead).apply {
            // A missing attribute gives an empty title instead of null.
            titleText = getString(styleable.HdPlayerControlHead_hdHeadTitle) ?: ""
            recycle()
        }
        // Children are built only after the attributes are read, because addTitleView uses
        // titleText.
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Constraints to the parent respect padding, so children pinned to top and bottom are
        // centred in the area above this 10dp strip.
        setPadding(0, 0, 0, DensityUtil.dp2px(context, 10f))
        addBackButton(context)
        addTitleView(context)
    }

    private var projectionView: StateImageView? = null

    /**
     * Adds the 32dp projection icon at the right edge, 16dp in; once it exists, later calls return
     * early, so it is never added twice.
     */
    fun addProjectionView() {
        if (projectionView != null)
            return
        projectionView = StateImageView(context).apply {
            setIconColors(
                R.drawable.player_projection,
                textColor,
                iconColor,
                1f
            )
            id = R.id.hd_control_projection_iv
            val size = DensityUtil.dp2px(context, 32f)
            val params = LayoutParams(size, size).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                rightToRight = LayoutParams.PARENT_ID
                rightMargin = DensityUtil.dp2px(context, 16f)
            }
            setOnClickListener { onProjectionClick(it) }
            addView(this, params)
        }
    }

    fun isInAnim(): Boolean = inAnim

    fun setInAnim(inAnim: Boolean) {
        this.inAnim = inAnim
    }

    /**
     * Fades the bar's alpha from 0 to 1 when visible is true, or from 1 to 0 when false, over 400
     * ms. forceInvisible lets the call through even while a fade is running, whatever the value of
     * visible.
     */
    fun animateVisibility(visible: Boolean, forceInvisible: Boolean) {
        if (inAnim && !forceInvisible) {
            return
        }
        // Cancelling fires the old listener's end callback, which can set the bar GONE and clears
        // inAnim. The VISIBLE on the next line comes after that callback, so the old fade cannot
        // hide the new one.
        fadeAnimator?.cancel()
        visibility = View.VISIBLE
        val animator =
            ObjectAnimator.ofFloat(this, "alpha", if (visible) 0f else 1f, if (visible) 1f else 0f)
                .apply {
                    duration = 400
                    start()
                }
        // Set after start(), so the flag stays true for the rest of the fade; the listener added
        // below clears it at the end.
        inAnim = true
        fadeAnimator = animator
        animator.addListener(AnimationEndListener(visible, this@HdPlayerControlHead))
    }

    /**
     * Looks up the area label by id and creates it on first use, so repeated calls only replace
     * its text. A new label starts GONE, and this method does not change its visibility.
     */
    fun setAreaView(area: String) {
        var areaView: AppCompatTextView? = findViewById(R.id.hd_control_area_iv)
        if (areaView == null) {
            areaView = AppCompatTextView(context).apply {
                id = R.id.hd_control_area_iv
                textSize = 12f
                alpha = 0.6f
                visibility = View.GONE
                setBackgroundResource(R.drawable.area_bg)
                setTextColor(context.resources.getColor(R.color.white))
                val paddingV = DensityUtil.dp2px(context, 3f)
                val paddingH = DensityUtil.dp2px(context, 5f)
                setPadding(paddingH, paddingV, paddingH, paddingV)
                val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    topToTop = LayoutParams.PARENT_ID
                    bottomToBottom = LayoutParams.PARENT_ID
                    rightToRight = LayoutParams.PARENT_ID
                    // Sits 96dp from the right edge, to the left of where the projection icon sits
                    // (16dp margin plus 32dp width).
                    rightMargin = DensityUtil.dp2px(context, 96f)
                }
                addView(this, params)
            }
        }
        areaView.text = area
    }

    private fun addBackButton(context: Context) {
        val backIv = StateImageView(context)
        backIv.setIconColors(R.drawable.ic_arrow_back, textColor, iconColor, 1f)
        backIv.id = R.id.hd_control_back_iv
        val params =
            LayoutParams(DensityUtil.dp2px(context, 56f), DensityUtil.dp2px(context, 48f)).apply {
                val padding = DensityUtil.dp2px(context, 8f)
                backIv.setPadding(padding * 2, padding, padding, padding)
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                leftToLeft = LayoutParams.PARENT_ID
            }
        backIv.setOnClickListener { onBackClick(it) }
        addView(backIv, params)
    }

    private fun onBackClick(view: View) {
        listener?.onBackPressedAccess()
    }

    private fun onProjectionClick(view: View) {
        listener?.onScreenShare()
    }

    private fun addTitleView(context: Context) {
        val titleTv = AppCompatTextView(context)
        titleTv.text = titleText
        titleTv.textSize = 18f
        titleTv.setTextColor(textColor)
        titleTv.setSingleLine()
        titleTv.gravity = Gravity.CENTER_VERTICAL
        titleTv.ellipsize = TextUtils.TruncateAt.MARQUEE
        // A TextView only scrolls a MARQUEE ellipsis while it is selected, and a repeat limit of
        // -1 keeps it scrolling without end.
        titleTv.isSelected = true
        titleTv.marqueeRepeatLimit = -1
        titleTv.id = R.id.hd_control_title_iv
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            rightToRight = LayoutParams.PARENT_ID
            // Starts after the back button with a further 56dp left margin; the 116dp right margin
            // keeps the text clear of the area label and the projection icon.
            leftToRight = R.id.hd_control_back_iv
            leftMargin = DensityUtil.dp2px(context, 56f)
            rightMargin = DensityUtil.dp2px(context, 116f)
        }
        addView(titleTv, params)
    }

    /** This bar opens no popup of its own, so there is nothing to close. */
    fun hidePopup() {
    }

    /**
     * Passing null detaches the listener, so later taps are ignored.
     */
    fun setHdControlHeadListener(listener: VideoController.HdControlHeadListener?) {
        this.listener = listener
    }

    /**
     * Replaces the text of the title view built in addTitleView; titleText itself keeps the XML
     * value.
     */
    fun setTitleText(title: String) {
        findViewById<AppCompatTextView>(R.id.hd_control_title_iv).text = title
    }

}
