/*
 * A side menu built on ConstraintLayout that shows a tabbed pager of fragments and can slide
 * itself in and out horizontally. The pager holds a catalog fragment plus either one interactive
 * fragment or two question-list fragments. setupMenu must run before anything else: it fills the
 * fragment and title lists, adds a skeleton placeholder, sets the pager adapter and builds the
 * tabs. lockTabs and restoreTabs toggle userInputLock, which controls whether showCatalog slides
 * the menu at all. inAnim and menuOpen hold the slide state that the end listener updates.
 */
package com.dalbevel.ui.hdplayer.right_menu

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalbevel.ui.hdplayer.asklist.QuestionListFragment
import app.drag.TabAdapter as TabNavigatorAdapter
import com.zenvaro.jd100.R as JdR
import com.zenvaro.jd100.R
import com.dalbevel.model.video.Section
import com.dalbevel.ui.hdplayer.asklist.InteractiveFragment
import com.dalbevel.ui.hdplayer.catalog.HdPlayerCatalogFragment
import app.util2.DensityUtils as DensityUtil
import pager.MenuPagerAdapter
import app.ui.ViewPagerIndicatorBinder as MagicIndicatorHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.drag.SimpleAnimatorListener
import app.databinding.HdPlayRightMenuBinding
import app.databinding.SkeletonHdRightMenuBinding as SkeletonRightMenuBinding

class HdRightMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: HdPlayRightMenuBinding
    /**
     * True from the start of a slide until SlideAnimationEndListener clears it. showCatalog
     * ignores requests while it is set.
     */
    private var inAnim = false
    /**
     * Holds the target state of the last slide, set when the slide starts. restoreTabs resets it
     * to false.
     */
    private var menuOpen = false

    /**
     * Only the fragments for the chosen mode are created. The others stay null, so the forwarding
     * methods skip them through the safe calls.
     */
    private var interactiveFragment: InteractiveFragment? = null
    private var qaFragment: QuestionListFragment? = null
    private var askFragment: QuestionListFragment? = null

    /**
     * The page index that lockTabs saves and restoreTabs returns to.
     */
    private var savedTabIndex = 0

    /**
     * Assigned only in prepareMenuFragments, so reading it before setupMenu throws.
     */
    private lateinit var menuFragmentList: List<Fragment>
    private lateinit var titles: List<String>

    /**
     * Bound into the layout at construction. It is true between lockTabs and restoreTabs.
     */
    private val userInputLock = ObservableBoolean()
    private var skeletonBinding: SkeletonRightMenuBinding? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            JdR.layout.layout_hd_play_right_menu,
            this,
            true
        )
        binding.userInputLock = userInputLock
    }

    fun setupMenu(
        activity: FragmentActivity?,
        isInteractive: Boolean,
        catalogFragment: HdPlayerCatalogFragment,
        showAskDetailDialog: (String) -> Unit
    ) {
        prepareMenuFragments(isInteractive, catalogFragment, showAskDetailDialog)
        showSkeleton()
        // Throws if activity is null. The fragment list must already be filled, which the call
        // above ensures.
        binding.hdMenuViewpager.adapter = MenuPagerAdapter(activity!!, menuFragmentList)
        // There are at most three pages. From any page the others lie within two pages of it, so
        // the pager can keep every page loaded.
        binding.hdMenuViewpager.offscreenPageLimit = 2
        setupTabLayout()
    }

    fun refreshFragments() {
        interactiveFragment?.reloadAskList()
        qaFragment?.reloadAskList()
        askFragment?.reloadAskList()
    }

    private fun prepareMenuFragments(
        isInteractive: Boolean,
        catalogFragment: HdPlayerCatalogFragment,
        showAskDetail: (String) -> Unit
    ) {
        if (isInteractive) {
            initInteractiveFragment(showAskDetail)
            // The fragment and title lists have the same order, so tab index n selects page n.
            menuFragmentList = listOf(catalogFragment, interactiveFragment!!)
            titles = listOf("资源目录", "互动区")
        } else {
            initQuestionFragment(showAskDetail)
            menuFragmentList = listOf(catalogFragment, qaFragment!!, askFragment!!)
            titles = listOf("资源目录", "本题问答", "我的提问")
        }
    }

    private fun initInteractiveFragment(showAskDetail: (String) -> Unit) {
        interactiveFragment = InteractiveFragment().apply {
            bindShowAskDetailDialog(showAskDetail)
        }
    }

    private fun initQuestionFragment(showAskDetail: (String) -> Unit) {
        // The two question-list instances differ only in the argument passed to newInstance. Both
        // open details through the same callback.
        qaFragment = QuestionListFragment.newInstance(-1002).apply {
            bindShowAskDetailDialog(showAskDetail)
        }
        askFragment = QuestionListFragment.newInstance(-1001).apply {
            bindShowAskDetailDialog(showAskDetail)
        }
    }

    private fun setupTabLayout() {
        val magicIndicator = binding.hdMenuTabLayout
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        // A tab click moves the pager to the clicked index. The title argument is unused.
        commonNavigator.adapter = TabNavigatorAdapter(titles, onTabClick = { index: Int, tabTitle: String ->
                binding.hdMenuViewpager.setCurrentItem(index)
        }).apply {
            normalSize = 16f
            selectedSize = 18f
            boldSelected = true
            selectedColor = ContextCompat.getColor(commonNavigator.context, R.color.colorPrimary)
            normalColor = ContextCompat.getColor(commonNavigator.context, JdR.color.textBlackHigh)
            indicatorColor = ContextCompat.getColor(commonNavigator.context, R.color.colorPrimary)
            lineWidth = 22f
        }
        magicIndicator.navigator = commonNavigator
        MagicIndicatorHelper.createPageChangeCallback(magicIndicator, binding.hdMenuViewpager)
    }

    fun lockTabs() {
        // Saves the current page, then jumps to page 0 (the catalog) without animation and
        // disables swiping.
        savedTabIndex = binding.hdMenuViewpager.currentItem
        binding.hdMenuViewpager.setCurrentItem(0, false)
        binding.hdMenuViewpager.setUserInputEnabled(false)
        userInputLock.set(true)
    }

    fun restoreTabs() {
        binding.hdMenuViewpager.setCurrentItem(savedTabIndex, false)
        binding.hdMenuViewpager.setUserInputEnabled(true)
        // Clearing menuOpen lets the next showCatalog(true) slide again, whatever state the menu
        // was left in.
        menuOpen = false
        userInputLock.set(false)
    }

    fun isInAnim(): Boolean = inAnim
    fun setInAnim(inAnim: Boolean) {
        this.inAnim = inAnim
    }

    fun showCatalog(open: Boolean, onAnimationEnd: () -> Unit = {}) {
        // Sliding only happens while the tabs are locked; otherwise just report completion
        if (!userInputLock.get()) {
            onAnimationEnd()
            return
        }
        // A request for the state the menu already has, or one made during a slide, is dropped. In
        // these two cases onAnimationEnd is not called.
        if (menuOpen == open) return
        if (inAnim) return
        val width = width.toFloat()
        // Slide offset: the menu's own width, or half the screen width if that is larger. For
        // example, a narrower menu on a 1080 px wide screen slides by 540 px.
        val distance = maxOf(width, DensityUtil.getScreenWidth(context) / 2.toFloat())
        animateSlide(open, distance, onAnimationEnd)
    }

    fun dispatchSection(section: Section) {
        interactiveFragment?.showSection(section)
        qaFragment?.showAskDetail(section.sectionId)
        askFragment?.showAskDetail(section.sectionId)
    }

    fun updateQuestion(
        sectionId: Int,
        questionId: Int,
        questionContent: String,
        questionUrl: String,
        askType: Int
    ) {
        interactiveFragment?.askQuestion(sectionId, questionId, questionContent, questionUrl, askType)
    }

    private fun animateSlide(open: Boolean, distance: Float, end: () -> Unit) {
        // The view is made visible before the slide so an opening slide can be seen. menuOpen
        // takes the target value right away.
        visibility = View.VISIBLE
        inAnim = true
        menuOpen = open
        // Opening animates translationX from distance to 0, bringing the menu in from the right.
        // Closing animates from 0 to distance.
        ObjectAnimator.ofFloat(this, "translationX", if (open) distance else 0f, if (open) 0f else distance).apply {
            duration = 300L
            start()
            addListener(SlideAnimationEndListener(open, this@HdRightMenuLayout, end))
        }
    }

    private class SlideAnimationEndListener(
        private val open: Boolean,
        private val layout: HdRightMenuLayout,
        private val onAnimationEnd: () -> Unit
    ) : SimpleAnimatorListener() {
        /**
         * After a close, the view is hidden and its translation reset to 0. inAnim is cleared
         * before the callback, so the callback can start another slide.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!open) {
                layout.visibility = View.GONE
                layout.translationX = 0f
            }
            layout.setInAnim(false)
            onAnimationEnd()
        }
    }

    fun showSkeleton() {
        // Calling this again while the skeleton is shown does nothing. The skeleton is inflated
        // without a parent and then added to the container.
        if (skeletonBinding == null) {
            skeletonBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                JdR.layout.skeleton_hd_right_menu,
                null,
                false
            )
            binding.skeletonContainer.addView(skeletonBinding?.root)
        }
    }

    fun removeSkeleton() {
        // Does nothing if no skeleton is shown. Clearing the reference lets showSkeleton add a new
        // one later.
        skeletonBinding?.let {
            binding.skeletonContainer.removeView(it.root)
            skeletonBinding = null
        }
    }
}
