/*
 * Provides a right-hand side panel for choosing one or two barrage rows and sliding itself in and
 * out. On init it inflates the tab binding, builds a two-title navigator from barrageLineData, and
 * selects the tab that matches the stored row count. Each title tap saves the count to
 * DataStoreProperty and tells the listener. It then marks that tab selected, and the title's
 * onSelected also asks for a hide. show() and hide() guard on inAnim and visibility before calling
 * translationXAnim. That method moves only the inner panel, and BarrageSlideEndListener sets GONE
 * on the whole layout and clears inAnim.
 */
package com.dalbevel.ui.play.base.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.TabIndicatorBinding
import app.drag.SimpleAnimatorListener
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.getDisplayHeight
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter as NavigatorAdapter

class PlayerBarrageLineLayout(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    /**
     * Tab titles. Their count sets the adapter's getCount, and index 0 stands for one row and
     * index 1 for two.
     */
    val barrageLineData = mutableListOf("1行", "2行")
    private lateinit var barrageSettingLayoutBinding: TabIndicatorBinding
    private lateinit var barrageLineBgView: LinearLayout
    /**
     * Recomputed on every read, so if getDisplayHeight returns 1080 the panel is 324 px wide and
     * the slide distance is the same 324.
     */
    private val speedViewWidth: Int
        get() {
            return getDisplayHeight() * 3 / 10
        }
    private var barrageLineListener: ((Int) -> Unit)? = null
    var inAnim = false

    init {
        init(context)
    }

    fun init(context: Context) {
        barrageSettingLayoutBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.barrage_setting_layout, null, false)
        initMagicIndicator()
        initBarrageLineBg(context)
        // Tapping the root area outside the panel closes it.
        setOnClickListener { onRootClicked(it) }
    }

    private fun onRootClicked(it: View?) {
        hide()
    }

    private fun initBarrageLineBg(context: Context) {
        barrageLineBgView = LinearLayout(context)
        barrageLineBgView.setBackgroundColor(Color.parseColor("#cc000000"))
        barrageLineBgView.id = R.id.hd_speed_bg
        barrageLineBgView.orientation = LinearLayout.VERTICAL
        // Full-height panel pinned to the parent
        val bgParams = LayoutParams(speedViewWidth, LayoutParams.MATCH_PARENT)
        // 0 is ConstraintLayout's parent id, so the panel sits on the right edge and spans the
        // full height.
        bgParams.rightToRight = 0
        bgParams.topToTop = 0
        bgParams.bottomToBottom = 0
        addView(barrageLineBgView, bgParams)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        barrageLineBgView.addView(barrageSettingLayoutBinding.root, params)
        // The icon in the inflated header also closes the panel.
        barrageSettingLayoutBinding.iconImage.setOnClickListener { onBgClicked(it) }
    }

    private fun onBgClicked(it: View?) {
        hide()
    }

    fun setBarrageLine(index: Int) {
        selectIndicator(index)
    }

    private fun selectIndicator(index: Int) {
        val indicator = barrageSettingLayoutBinding.tabIndicator
        // Maps a row count to a tab: 1 selects tab 0, and any other value, such as 2, selects tab
        // 1.
        if (index == 1) indicator.onPageSelected(0) else indicator.onPageSelected(1)
    }

    private fun initMagicIndicator() {
        val indicator = barrageSettingLayoutBinding.tabIndicator
        indicator.setBackgroundResource(R.drawable.bg_select_barrage_line)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(true)
        commonNavigator.adapter = object : NavigatorAdapter() {
            override fun getCount(): Int = barrageLineData.size
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val titleView = object : ClipPagerTitleView(context) {
                    // Runs whenever the navigator reports this title selected, and it also
                    // requests a hide. hide() skips it if the panel is already GONE or sliding.
                    override fun onSelected(index: Int, totalCount: Int) {
                        setTextColor(Color.parseColor("#1D2129"))
                        background = context?.let {
                            ContextCompat.getDrawable(it, R.drawable.barrage_line_round_tab_selected)
                        }
                        hide()
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        setTextColor(Color.WHITE)
                        background =
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.barrage_line_round_tab_normal
                                )
                            }
                    }
                }
                titleView.setText(barrageLineData[index])
                titleView.setTextSize(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, titleView.resources.displayMetrics)
                )
                // The root layout is passed in so the handler can reach the tab indicator through
                // it.
                titleView.setOnClickListener { onTitleClicked(index, this@PlayerBarrageLineLayout, it) }
                return titleView
            }

            // Null means no indicator is drawn, so only the title colors and backgrounds show the
            // selection.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        barrageSettingLayoutBinding.tabIndicator.setNavigator(commonNavigator)
        // Starts the tabs on the stored row count, using the same mapping as setBarrageLine.
        selectIndicator(DataStoreProperty.userBarrageRows)
    }

    private fun onTitleClicked(index: Int, playerBarrageLineLayout: PlayerBarrageLineLayout, it: View?) {
        // Tab 0 is stored as 1 row and any other tab as 2. The same value goes to the listener.
        DataStoreProperty.userBarrageRows = if (index == 0) 1 else 2
        barrageLineListener?.invoke(if (index == 0) 1 else 2)
        // Moves the visual selection last. That fires onSelected, which hides the panel after the
        // choice is saved.
        playerBarrageLineLayout.barrageSettingLayoutBinding.tabIndicator.onPageSelected(index)
    }

    fun setOnSelectedBarrageLineListener(onSelectedBarrageLine: (Int) -> Unit) {
        barrageLineListener = onSelectedBarrageLine
    }

    private fun translationXAnim(
        visible: Boolean,
        duration: Long = 400L,
        onEnd: () -> Unit = {}
    ) {
        // Has no guard of its own; show() and hide() check inAnim and visibility before calling
        // it.
        inAnim = true
        visibility = VISIBLE
        // Slides the panel in from the right edge when showing, out when hiding
        val animator = ObjectAnimator.ofFloat(
            barrageLineBgView,
            "translationX",
            if (visible) speedViewWidth.toFloat() else 0F,
            if (visible) 0F else speedViewWidth.toFloat()
        ).apply {
            this.duration = duration
        }
        animator.start()
        animator.addListener(BarrageSlideEndListener(visible, this, onEnd))
    }

    class BarrageSlideEndListener(
        private val visible: Boolean,
        private val layout: PlayerBarrageLineLayout,
        private val onEnd: () -> Unit
    ) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!visible) {
                // The layout goes GONE only after the slide-out ends, so the panel can be seen
                // leaving.
                layout.visibility = GONE
            }
            // Clearing inAnim here is what lets the next show() or hide() proceed.
            layout.inAnim = false
            onEnd()
        }
    }

    fun show() {
        if (inAnim)
            return
        // A layout that is already visible is not slid in again.
        if (visibility == VISIBLE)
            return
        translationXAnim(true)
    }

    fun hide() {
        if (inAnim)
            return
        // A layout that is already GONE is not slid out again. This also ends the hide request
        // from onSelected when the panel is closed.
        if (visibility == GONE)
            return
        translationXAnim(false)
    }

}
