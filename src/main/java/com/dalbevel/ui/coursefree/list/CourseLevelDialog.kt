/*
 * Bottom-anchored dialog for a two-step pick in a ViewPager2. Page 0 lists levels. Page 1 lists
 * catalog options for the chosen level: preset 1 when it has a textbook and preset 2 when it is
 * special. Builder2 copies its arguments into the dialog, inflates the binding, sizes the window,
 * and then builds the tabs and the pager, so build must run before the dialog is shown. Picking a
 * level adds page 1 the first time and switches to it. Picking on page 1 calls the callback with a
 * LevelListenInfo and dismisses the dialog.
 */
package com.dalbevel.ui.coursefree.list

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvaro.jd100.R
import com.dalbevel.model.Level
import com.dalbevel.model.LevelListenInfo
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.ViewPagerIndicatorBinding
import adapter.LevelSelectListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.dialog4.FullScreenDialog
import app.drag.TabAdapter
import app.ui.ViewPagerIndicatorBinder

/**
 * Created through Builder2, which fills the lateinit fields before anything reads them.
 */
class CourseLevelDialog protected constructor(context: FragmentActivity) : FullScreenDialog(context, R.style.DialogTheme_BottomIn) {


    private val context = context
    private lateinit var binding: ViewPagerIndicatorBinding

    private lateinit var levelList: List<Level>
    /**
     * Sets the page count: while it is null only the level page exists.
     */
    private var selectedLevel: Level? = null
    /**
     * Preset item for page 1. It is cleared whenever a different level is picked.
     */
    private var selectedLevelId: Int? = null
    private var levelListenInfoClicked: ((LevelListenInfo) -> Unit)? = null
    /**
     * Set when the page 1 fragment is created. Until then it is null, and the safe calls in
     * levelSelectListener do nothing.
     */
    private var levelSelectFragment: LevelSelectFragment? = null

    private val levelSelectListener = object : LevelSelectListener {
        override fun onLevelSelected(levelSelectInfo: LevelSelectInfo) {
            val isSameLevel = levelSelectInfo.level == selectedLevel
            // A new level makes the old page 1 choice invalid, so the selection and preset id are
            // reset and the items are rebuilt for the new level.
            if (!isSameLevel) {
                this@CourseLevelDialog.levelSelectFragment?.clearSelection()
                selectedLevelId = null
                this@CourseLevelDialog.levelSelectFragment?.updateLevels(buildSelectInfoList(levelSelectInfo.level))
            }

            val hadNoLevel = selectedLevel == null
            selectedLevel = levelSelectInfo.level
            // getItemCount goes from 1 to 2 only when selectedLevel stops being null, so the
            // insert is announced just that once, after selectedLevel has been assigned.
            if (hadNoLevel) binding.pager.adapter?.notifyItemInserted(1)
            // After the first pick, initTabs returns early because two tabs already exist.
            initTabs()
            binding.pager.setCurrentItem(1)
        }
    }

    private val secondLevelSelectListener = object : LevelSelectListener {
        override fun onLevelSelected(levelSelectInfo: LevelSelectInfo) {
            levelListenInfoClicked?.let {
                // If no level is set or listenWay is null, the callback is skipped, but the dialog
                // still dismisses.
                it(LevelListenInfo(selectedLevel ?: return@let, levelSelectInfo.listenWay ?: return@let, levelList))
            }
            dismiss()
        }
    }

    private fun setupPager() {
        binding.pager.adapter = object : FragmentStateAdapter(context) {
            override fun getItemCount() = if (selectedLevel == null) 1 else 2

            // Page 0 receives every level, with the current level preselected when there is one.
            override fun createFragment(position: Int) = if (position == 0) {
                val levelSelectInfos = arrayListOf<LevelSelectInfo>()
                levelSelectInfos.addAll(levelList.map { LevelSelectInfo.fromLevel(it) })
                LevelSelectFragment.newInstance(levelSelectInfos, selectedLevel?.let {
                    LevelSelectInfo.fromLevel(it)
                }).apply {
                    setOnSelectListener(levelSelectListener)
                }
            } else {
                LevelSelectFragment.newInstance(
                    buildSelectInfoList(selectedLevel),
                    selectedLevelId?.let { LevelSelectInfo.preset(it) }
                ).apply {
                    // Kept so later level changes can update this page in place instead of
                    // recreating it.
                    levelSelectFragment = this
                    setOnSelectListener(secondLevelSelectListener)
                }
            }
        }
    }

    /**
     * A level with both hasTextbook and hasSpecial gives [preset(1), preset(2)]. A level with only
     * hasSpecial gives [preset(2)]. A null level gives an empty list.
     */
    fun buildSelectInfoList(selectedLevel: Level?): ArrayList<LevelSelectInfo> {
        val levelSelectInfos = arrayListOf<LevelSelectInfo>()
        selectedLevel?.let {
            if (selectedLevel.hasTextbook) levelSelectInfos.add(LevelSelectInfo.preset(1))
            if (selectedLevel.hasSpecial) levelSelectInfos.add(LevelSelectInfo.preset(2))
        }
        return levelSelectInfos
    }

    fun initTabs() {
        // The cast assumes the navigator was set by this method. Once it shows two tabs, no
        // rebuild is needed.
        if (binding.indicator.navigator?.let {
                (it as CommonNavigator).adapter?.count == 2
            } == true) return

        // One tab before a level is chosen and two after, matching the pager's page count.
        val tabs = if (selectedLevel == null) listOf("课程难度") else
            listOf("课程难度", "目录类型")
        binding.indicator.apply {
            navigator = CommonNavigator(this@CourseLevelDialog.context).apply {
                adjustMode = false
                // Tapping a tab moves the pager to that page index.
                adapter = TabAdapter(tabs) { i, tabTitle ->
                    binding.pager.currentItem = i
                }.apply {
                    normalSize = 14f
                    selectedSize = 14f
                    rightMargin = 10f
                    leftMargin = 10f
                    boldSelected = true
                    selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
                    normalColor = ContextCompat.getColor(context, R.color.textBlackHigh)
                    indicatorColor = ContextCompat.getColor(context, R.color.colorPrimary)
                }
            }
        }

        // Keeps the indicator in step with pager swipes.
        ViewPagerIndicatorBinder.createPageChangeCallback(binding.indicator, binding.pager)
    }

    class Builder2(
        context: FragmentActivity,
        levelList: List<Level>,
        levelListenInfoClicked: (LevelListenInfo) -> Unit,
        selectedLevel: Level? = null,
        selectedLevelId: Int? = null
    ) {
        private var context = context
        private val levelList = levelList
        private var levelListenInfoClicked = levelListenInfoClicked
        private var selectedLevel = selectedLevel
        private var selectedLevelId = selectedLevelId
        /**
         * The dialog is made when the builder is constructed, so calling build again reconfigures
         * the same instance.
         */
        private var dialog = CourseLevelDialog(context)

        private fun createDialog() {
            dialog.levelList = levelList
            dialog.selectedLevel = selectedLevel
            dialog.selectedLevelId = selectedLevelId
            dialog.levelListenInfoClicked = levelListenInfoClicked

            val inflater = LayoutInflater.from(context)
            dialog.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_course_level, null, false)

            // 弹窗高度上限
            val dialogRightWidth = getDisplayWidth() * 7 / 8
            // 根据难度数量计算弹窗高度，至少按两项计算
            val dialogRightHeight =
                dpToPx((if (levelList.size >= 2) levelList.size else 2) * 112f + 88f)
            // Width uses the display's shorter side. Height is at least two rows: 3 levels give 3*112+88 =
            // 424dp, and 1 level gives 2*112+88 = 312dp, capped at 7/8 of display width.
            val dialogWidth = minOf(getDisplayHeight(), getDisplayWidth())
            val result = ViewGroup.LayoutParams(
                dialogWidth, if (dialogRightHeight < dialogRightWidth) dialogRightHeight else dialogRightWidth
            )
            dialog.setContentView(dialog.binding.root, result)
            // Starts the layout's expanded binding variable as false.
            dialog.binding.expanded = false

            // Pins the window to the bottom edge, in line with the bottom-in dialog style.
            dialog.window?.attributes?.gravity = Gravity.BOTTOM
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }

        private fun bindListeners() {
            // Both calls read dialog.binding, so they must run after createDialog has inflated it.
            dialog.initTabs()
            dialog.setupPager()
            dialog.binding.backImage.setOnClickListener {
                dialog.dismiss()
            }
        }

        /**
         * The order matters: createDialog sets the fields and the binding that bindListeners then
         * uses.
         */
        fun build(): CourseLevelDialog {
            createDialog()
            bindListeners()
            return dialog
        }
    }
}
