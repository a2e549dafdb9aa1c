/*
 * Hosts the HD player's right-side menu: a swipeable pager of fragments with a title tab strip
 * above it, a placeholder skeleton view, and a slide-in/slide-out animation. setupMenu must run
 * first, because it builds the tab titles and fragments for the lesson type and binds the pager to
 * the tabs. After that, the host forwards section changes, questions and refreshes only to the
 * fragments that were created. lockPager and unlockPager share savedPosition and pagerLocked with
 * toggleMenu, which animates only while the pager is locked.
 */
package com.dalbevel.ui.play.hdplayer.right_menu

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
import androidx.fragment.app.FragmentManager
import com.zenvaro.jd100.R
import com.zenvaro.jd100.databinding.LayoutHdPlayRightMenuBinding
import com.zenvaro.jd100.databinding.SkeletonHdRightMenuBinding
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.note.Note
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.hdplayer.asklist.HdInteractiveFragment
import com.dalbevel.ui.play.hdplayer.asklist.HdQuestionFragment
import com.dalbevel.ui.play.hdplayer.asklist.NoteFragment
import android.animation.AnimatorListenerAdapter
import ie.TitleNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import pager.MenuPagerAdapter
import app.util2.ScreenUtils as ScreenUtil
import zc.ViewPagerHelper

class HdRightMenuLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Only the fragments created for the current lesson type are non-null, so the null-safe calls
     * further down skip tabs that do not exist.
     */
    private var hdInteractiveFragment: HdInteractiveFragment? = null
    private var qaFragment: HdQuestionFragment? = null
    private var qaMyFragment: HdQuestionFragment? = null
    private var noteFragment: NoteFragment? = null
    /**
     * Passed into the layout binding so the layout can react to locking, and read by toggleMenu to
     * decide whether to animate.
     */
    private val pagerLocked = ObservableBoolean()
    private lateinit var binding: LayoutHdPlayRightMenuBinding
    private var skeletonBinding: SkeletonHdRightMenuBinding? = null

    /**
     * The page that was showing before lockPager forced page 0; unlockPager returns to it.
     */
    private var savedPosition = 0
    /**
     * True from the start of a slide until SlideEndListener clears it; toggleMenu ignores requests
     * while it is set.
     */
    var inAnim = false
    /**
     * Holds the target state of the last slide, set when the slide starts rather than when it
     * ends; unlockPager resets it to false.
     */
    private var menuOpen = false

    /**
     * Filled by initFragments, index for index with titles; reading either before setupMenu throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuFragmentList: ArrayList<Fragment>
    private lateinit var titles: ArrayList<String>




    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_hd_play_right_menu, this, true
        )
        binding.pagerLocked = pagerLocked
    }

    /**
     * A plan course gets two tabs (catalog, interactive). Any other lesson gets catalog plus two
     * question tabs, and a fourth note tab when isLessonOrSegment is true. The catalog is always
     * at index 0.
     */
    private fun initFragments(
        playLesson: PlayLesson,
        catalogFragment: Fragment,
        showAskDetailDialog: (isAnonymous: Boolean, askAndReply: AskAndReply) -> Unit,
        showNoteDetail: (note: Note) -> Unit
    ) {
        if (playLesson.isPlanCourse()) {
            val interactiveFragment = HdInteractiveFragment()
            hdInteractiveFragment = interactiveFragment
            interactiveFragment.setShowAskDetailDialog(showAskDetailDialog)
            titles = arrayListOf("目录", "互动区")
            menuFragmentList = arrayListOf(catalogFragment, interactiveFragment)
        } else {
            val qaFragment = HdQuestionFragment.newInstance(-1002)
            this.qaFragment = qaFragment
            qaFragment.setShowAskDetailDialog(showAskDetailDialog)
            val qaMyFragment = HdQuestionFragment.newInstance(-1001)
            this.qaMyFragment = qaMyFragment
            qaMyFragment.setShowAskDetailDialog(showAskDetailDialog)
            titles = arrayListOf("目录", "讨论", "提问")
            menuFragmentList = arrayListOf(catalogFragment, qaFragment, qaMyFragment)

            if (playLesson.isLessonOrSegment()) {
                titles.add("笔记")
                val noteFragment = NoteFragment()
                this.noteFragment = noteFragment
                noteFragment.setNoteDetailListener(showNoteDetail, false)
                menuFragmentList.add(noteFragment)
            }
        }
    }

    /**
     * Reaches only the interactive fragment, so for a lesson that is not a plan course this does
     * nothing.
     */
    fun postInteractiveQuestion(
        id: Int,
        difficult: Int,
        questionContent: String,
        pictureUrl: String,
        playPosition: Int
    ) {
        hdInteractiveFragment?.submitQuestion(
            id,
            difficult,
            questionContent,
            pictureUrl,
            playPosition
        )
    }


    /**
     * Jumps back to the saved page without animation and enables swiping again.
     */
    fun unlockPager() {
        binding.hdMenuViewpager.setCurrentItem(savedPosition, false)
        binding.hdMenuViewpager.isUserInputEnabled = true
        menuOpen = false
        pagerLocked.set(false)
    }

    // Remembers the current page and pins the pager to the first page
    fun lockPager() {
        // Must be read before setCurrentItem(0), otherwise savedPosition would always be 0.
        savedPosition = binding.hdMenuViewpager.currentItem
        binding.hdMenuViewpager.setCurrentItem(0, false)
        binding.hdMenuViewpager.isUserInputEnabled = false
        pagerLocked.set(true)
    }

    /**
     * After the first removal skeletonBinding is null, so later calls do nothing.
     */
    fun removeSkeleton() {
        skeletonBinding?.let {
            binding.menuContainer.removeView(it.root)
            skeletonBinding = null
        }
    }
    fun setupMenu(
        fragmentManager: FragmentManager?,
        playLesson: PlayLesson,
        catalogFragment: Fragment,
        showAskDetailDialog: (isAnonymous: Boolean, askAndReply: AskAndReply) -> Unit,
        showNoteDetail: (note: Note) -> Unit
    ) {
        // Must run before the adapter and navigator are built, because both read menuFragmentList
        // and titles.
        initFragments(playLesson, catalogFragment, showAskDetailDialog, showNoteDetail)
        inflateSkeleton()
        binding.hdMenuViewpager.adapter =
            MenuPagerAdapter(fragmentManager, menuFragmentList)
        // Three pages kept alive on each side covers every tab of the largest list of four, so no
        // fragment is recreated when switching tabs.
        binding.hdMenuViewpager.offscreenPageLimit = 3
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        // Tapping a title moves the pager; ViewPagerHelper below moves the indicator when the user
        // swipes.
        commonNavigator.adapter = TitleNavigatorAdapter(titles, { index, _ ->
            binding.hdMenuViewpager.setCurrentItem(index)
        }).apply {
            setTextSize(14f)
            setSelectedTextSize(14f)
            setBoldSelected(true)
            setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setNormalColor(ContextCompat.getColor(context, R.color.textBlackHigh))
            setIndicatorColor(ContextCompat.getColor(context, R.color.colorPrimary))
            setIndicatorHeight(22f)
        }
        binding.hdMenuTabLayout.navigator = commonNavigator
        ViewPagerHelper.bind(
            binding.hdMenuTabLayout,
            binding.hdMenuViewpager
        )
    }

    fun updateSection(section: Section) {
        hdInteractiveFragment?.setSection(section)
        qaFragment?.loadSection(section.sectionId)
        qaMyFragment?.loadSection(section.sectionId)
        noteFragment?.updateSection(section.sectionId)
    }

    fun refreshNotes() {
        noteFragment?.reload()
    }

    fun refreshFragments() {
        hdInteractiveFragment?.reload()
        qaFragment?.reloadByMode()
        qaMyFragment?.reloadByMode()
    }

    // Without a locked pager the menu is not animated and the callback runs at once
    fun toggleMenu(show: Boolean, onAnimEnd: (() -> Unit)? = null) {
        if (!pagerLocked.get()) {
            onAnimEnd?.invoke()
            return
        }
        // Skips the call when the menu is already in the requested state or a slide is still
        // running; onAnimEnd is not called in that case.
        if (menuOpen == show || inAnim) return
        val startValue = width.toFloat()
        // A laid-out view's width is never negative, so the distance is half the screen width, for
        // example 540f on a 1080 px wide screen.
        val slideBy = if (startValue >= 0) ScreenUtil.getScreenWidth(context) / 2f else startValue
        animateSlide(show, slideBy, onAnimEnd)
    }

    private fun animateSlide(show: Boolean, slideBy: Float, onAnimEnd: (() -> Unit)?) {
        // Made visible first, because a finished hide leaves the view GONE and a slide-in would
        // otherwise not be seen.
        visibility = View.VISIBLE
        inAnim = true
        menuOpen = show
        // Showing runs translationX from slideBy to 0 so the menu slides in from the right; hiding
        // runs it from 0 out to slideBy.
        ObjectAnimator.ofFloat(this, "translationX", if (show) slideBy else 0f, if (show) 0f else slideBy).apply {
            duration = 300
            start()
        }.addListener(SlideEndListener(show, this@HdRightMenuLayout, onAnimEnd))
    }

    private class SlideEndListener(
        private val show: Boolean,
        private val layout: HdRightMenuLayout,
        private val callback: (() -> Unit)?
    ) : AnimatorListenerAdapter() {

        /**
         * After hiding, the view is made GONE and its offset is cleared so it does not stay
         * shifted.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!show) {
                layout.visibility = View.GONE
                layout.translationX = 0f
            }
            // Cleared before the callback, so the callback can start another toggle.
            layout.inAnim = false
            callback?.invoke()
        }
    }

    private fun inflateSkeleton() {
        if (skeletonBinding == null) {
            // Inflated without a parent and then added to menuContainer; the null guard stops a
            // second skeleton being added if setupMenu is called again.
            skeletonBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.skeleton_hd_right_menu, null, false
            )
            binding.menuContainer.addView(skeletonBinding?.root)
        }
    }
}
