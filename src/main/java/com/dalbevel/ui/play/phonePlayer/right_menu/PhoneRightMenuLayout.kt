/*
 * Hosts the phone player's right-side menu: a tab strip above a pager of fragments, with the
 * catalog as the first tab. Plan courses get only an interactive tab after it, and other lessons
 * get discussion and question tabs, plus a notes tab for lessons or segments. initMenu must run
 * before the select and update methods, because it builds the fragment list and titles they read.
 * It also lays a loading skeleton over the layout, which stays until removeSkeleton is called. The
 * update and refresh methods forward to whichever fragments were created; for the others they do
 * nothing.
 */
package com.dalbevel.ui.play.phonePlayer.right_menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import app.databinding.IndicatorPagerBinding
import app.databinding.SkeletonHdRightMenuBinding
import app.drag.TabAdapter
import app.ui.ViewPagerIndicatorBinder

import com.zenvaro.jd100.R
import com.dalbevel.model.AskAndReply
import com.dalbevel.model.note.Note
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.asklist.NoteFragment
import com.dalbevel.ui.play.phonePlayer.asklist.InteractiveFragment
import com.dalbevel.ui.play.phonePlayer.asklist.MyAskFragment
import com.dalbevel.ui.play.phonePlayer.asklist.SectionAskFragment

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import pager.MenuPagerAdapter

class PhoneRightMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Non-null only while the loading skeleton is on screen.
     */
    private var skeletonBinding: SkeletonHdRightMenuBinding? = null
    private val binding: IndicatorPagerBinding

    /**
     * Only the fragments for this lesson type are created. The rest stay null, so the safe calls
     * in the update methods skip them.
     */
    private var interactiveFragment: InteractiveFragment? = null
    private var sectionAskFragment: SectionAskFragment? = null
    private var myAskFragment: MyAskFragment? = null
    private var noteFragment: NoteFragment? = null

    /**
     * These are set by initMenu, so calling a tab-select method before initMenu throws.
     */
    private lateinit var menuFragmentList: ArrayList<Fragment>
    private lateinit var titles: ArrayList<String>

    init {
        // The menu layout is attached to this view during construction, so binding is ready before
        // initMenu.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_phone_play_right_menu,
            this,
            true
        )
    }

    private fun initMenuFragments(
        playLesson: PlayLesson,
        catalogFragment: Fragment,
        showAskDetailDialog: (Boolean, AskAndReply) -> Unit,
        showNoteDetail: (Note) -> Unit
    ) {
        if (playLesson.isPlanCourse()) {
            // The interactive tab starts in its loading state.
            interactiveFragment = InteractiveFragment().apply {
                setShowAskDetailListener(showAskDetailDialog)
                setLoading(true)
            }
            titles = arrayListOf("目录", "互动区")
            // Titles and fragments are kept in the same order, so tab i shows page i.
            menuFragmentList = arrayListOf(catalogFragment, interactiveFragment!!)
        } else {
            sectionAskFragment = SectionAskFragment().apply { setShowAskDetailListener(showAskDetailDialog) }
            myAskFragment = MyAskFragment().apply { setShowAskDetailListener(showAskDetailDialog) }
            titles = arrayListOf("目录", "讨论", "提问")
            menuFragmentList = arrayListOf(catalogFragment, sectionAskFragment!!, myAskFragment!!)
            if (playLesson.isLessonOrSegment()) {
                // The title and the fragment are appended together, which keeps the two lists
                // aligned as the fourth tab.
                titles.add("笔记")
                noteFragment = NoteFragment().apply { setNoteDetailListener(showNoteDetail, true) }
                menuFragmentList.add(noteFragment!!)
            }
        }
    }

    /**
     * 在互动区展示题目
     */
    fun showInteractiveQuestion(
        questionId: Int,
        questionType: Int,
        questionContent: String,
        questionUrl: String,
        paperId: Int
    ) {
        // This does nothing unless the lesson is a plan course, since only then does the
        // interactive fragment exist.
        interactiveFragment?.submitQuestion(
            questionId,
            questionType,
            questionContent,
            questionUrl,
            paperId
        )
    }

    fun removeSkeleton() {
        skeletonBinding?.let {
            // The binding is cleared so that showSkeleton can add the overlay again later.
            binding.rootLayout.removeView(it.root)
            skeletonBinding = null
        }
    }

    fun initMenu(
        activity: FragmentActivity,
        playLesson: PlayLesson,
        catalogFragment: Fragment,
        showAskDetailDialog: (Boolean, AskAndReply) -> Unit,
        showNoteDetail: (Note) -> Unit
    ) {
        initMenuFragments(playLesson, catalogFragment, showAskDetailDialog, showNoteDetail)
        // The skeleton is added before the pager gets its adapter, so it covers the pages while
        // they load.
        showSkeleton()
        binding.hdMenuViewpager.adapter = MenuPagerAdapter(
            activity,
            menuFragmentList
        )
        // There are at most four pages, so a limit of 3 on each side keeps every page alive once
        // it has been created.
        binding.hdMenuViewpager.offscreenPageLimit = 3
        val indicator = binding.hdMenuTabLayout
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adjustMode = true
        // Tapping a tab moves the pager to the same index.
        val adapter = TabAdapter(titles) { i, tabTitle ->
            binding.hdMenuViewpager.currentItem = i
        }
        adapter.normalSize = 14f
        adapter.selectedSize = 15f
        adapter.boldSelected = true
        adapter.boldUnselected = true
        adapter.selectedColor =
            ContextCompat.getColor(commonNavigator.context, R.color.white)
        adapter.normalColor =
            ContextCompat.getColor(commonNavigator.context, R.color.catalog_white)
        adapter.indicatorColor =
            ContextCompat.getColor(commonNavigator.context, R.color.white)
        adapter.lineWidth = 18f
        adapter.lineHeight = 6f
        adapter.yOffset = -3f
        commonNavigator.adapter = adapter
        indicator.navigator = commonNavigator
        // Pager page changes are passed back to the tab strip, so swiping also moves the selected
        // tab.
        ViewPagerIndicatorBinder.createPageChangeCallback(binding.hdMenuTabLayout, binding.hdMenuViewpager)
    }

    fun updateSection(section: Section) {
        interactiveFragment?.bindSection(section)
        sectionAskFragment?.loadSection(section.sectionId)
        myAskFragment?.loadSection(section.sectionId)
        noteFragment?.updateSectionId(section.sectionId)
    }

    fun refreshNotes() {
        noteFragment?.refresh()
    }

    fun refreshAsks() {
        interactiveFragment?.refreshList()
        sectionAskFragment?.reloadIfEmpty()
        myAskFragment?.reloadIfEmpty()
    }

    fun selectCatalogTab() {
        // The catalog is always added first, so this selects page 0.
        binding.hdMenuViewpager.currentItem = titles.indexOf("目录")
    }

    fun selectNoteTab() {
        // indexOf gives -1 when this lesson has no notes tab.
        binding.hdMenuViewpager.currentItem = titles.indexOf("笔记")
    }

    fun selectDiscussionTab() {
        // Plan courses have no discussion tab, so the interactive tab is used instead. For titles
        // 目录 and 互动区, the index is 1.
        val index = titles.indexOf("讨论").let { if (it == -1) titles.indexOf("互动区") else it }
        binding.hdMenuViewpager.currentItem = index
    }

    fun showSkeleton() {
        // Calling this again while the skeleton is shown does nothing, so only one overlay is
        // added.
        if (skeletonBinding != null) return
        // The skeleton is inflated without a parent and then added to the root layout, so it lies
        // over the menu until removeSkeleton takes it out.
        skeletonBinding = DataBindingUtil.inflate<SkeletonHdRightMenuBinding>(
            LayoutInflater.from(context),
            R.layout.skeleton_hd_right_menu,
            null,
            false
        ).also {
            it.isLoading = true
            binding.rootLayout.addView(it.root)
        }
    }

}
