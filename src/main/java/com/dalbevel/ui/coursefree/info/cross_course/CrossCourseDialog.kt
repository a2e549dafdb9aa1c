/*
 * Shows a bottom-anchored dialog with two tabs over a ViewPager2 that lists a grade's chapters for
 * one label, split into activated and unactivated ones. Builder2 owns the dialog. build() inflates
 * the binding, sizes and positions the window, and then wires the tabs, the pager and the close
 * button, in that order. Tab taps move the pager, and ViewPagerIndicatorBinder keeps the indicator
 * following pager swipes.
 */
package com.dalbevel.ui.coursefree.info.cross_course

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvaro.jd100.R
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.PagerIndicatorBinding
import app.dialog4.FullScreenDialog
import app.drag.TabAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.ui.ViewPagerIndicatorBinder

class CrossCourseDialog protected constructor(private val context: FragmentActivity) :
    FullScreenDialog(context, R.style.DialogTheme_BottomIn) {
    /**
     * Holds the label, auth and course identifiers plus the title text. The dialog is created
     * together with the builder, so calling build() twice reconfigures and returns the same
     * instance.
     */
    class Builder2(
        private val context: FragmentActivity,
        private val labelId: Int,
        private val authId: Int,
        private val courseCode: String,
        private val labelName: String,
        private val grade: String
    ) {
        private val dialog: CrossCourseDialog = CrossCourseDialog(context)

        /**
         * Must run only after build() has assigned the binding, because binding is lateinit and
         * reading it earlier throws.
         */
        private fun setupDialog() {
            dialog.initTab()
            dialog.setupPager(labelId, authId, courseCode)
            dialog.binding.iconImage.setOnClickListener { dialog.dismiss() }
        }

        fun build(): CrossCourseDialog {
            val layoutInflater = LayoutInflater.from(context)
            dialog.binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_cross_course, null, false)
            val screenHeight = getDisplayHeight()
            val dWidth = getDisplayWidth()
            // Height is seven eighths of the width, so a 1080-pixel-wide display gives a 1080 by
            // 945 dialog.
            val dHeight = dWidth * 7 / 8
            dialog.setContentView(dialog.binding.root, ViewGroup.LayoutParams(dWidth, dHeight))
            dialog.binding.selected = false
            dialog.binding.titleText.text = "${grade}所有“${labelName}”章节"
            val window = dialog.window
            val attributes = window?.attributes
            // Anchors the window to the bottom edge, matching the bottom-in dialog style.
            attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            setupDialog()
            return dialog
        }
    }

    private lateinit var binding: PagerIndicatorBinding

    /**
     * Page 0 builds the fragment for activated chapters (hasAuth true) and page 1 the one for
     * unactivated chapters, matching the title order in initTab.
     */
    private fun setupPager(labelId: Int, authId: Int, courseCode: String) {
        binding.pager.adapter = object : FragmentStateAdapter(context) {
            override fun getItemCount(): Int {
                return 2;
            }

            override fun createFragment(index: Int): CrossCourseFragment {
                return CrossCourseFragment.newInstance(index == 0, labelId, authId, courseCode)
            }
        }
    }

    /**
     * The tab titles must stay in the same order as setupPager's index mapping, because a tap on
     * tab N shows pager page N.
     */
    fun initTab() {
        // Only build the tabs when the two-tab navigator is not set up yet
        if (binding.indicator.navigator == null ||
            (binding.indicator.navigator as CommonNavigator).adapter == null ||
            (binding.indicator.navigator as CommonNavigator).adapter.count != 2) {
            val titleList = listOf("已激活章节", "未激活章节（包含未付费课程 ）")
            val magicIndicator = binding.indicator
            val commonNavigator = CommonNavigator(context)
            commonNavigator.isAdjustMode = false
            // The click callback ignores its second argument and jumps the pager to the tapped
            // index.
            val adapter = TabAdapter(titleList) { index, _ ->
                binding.pager.currentItem = index
            }
            adapter.normalSize = 14f
            adapter.selectedSize = 14f
            adapter.rightMargin = 10f
            adapter.leftMargin = 10f
            adapter.yOffset = 4f
            adapter.bottomMargin = 7f
            adapter.selectedColor = ContextCompat.getColor(commonNavigator.context, R.color.colorPrimary)
            adapter.normalColor = ContextCompat.getColor(commonNavigator.context, R.color.textBlackHigh)
            adapter.indicatorColor = ContextCompat.getColor(commonNavigator.context, R.color.colorPrimary)
            commonNavigator.adapter = adapter
            magicIndicator.navigator = commonNavigator
            // Keep the tab indicator and the pager in sync
            ViewPagerIndicatorBinder.createPageChangeCallback(binding.indicator, binding.pager)
        }
    }
}
