/*
 * Shows a note screen with one tab and one pager page per school subject. initListener builds a
 * ViewPager2 and a CommonNavigator tab strip from subjectTypes, then listens on the "note_back"
 * event channel. When a note that was not deleted comes back with a subject ID, the pager jumps to
 * that subject's tab. Tabs and pages both come from subjectTypes, so their positions line up.
 */
package com.dalbevel.ui.note.main

import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import app.databinding.TabPageBinding
import app.drag.TabAdapter
import app.ui.ViewPagerIndicatorBinder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.SubjectType
import com.dalbevel.model.note.NoteAction
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MyNoteFragment : BaseFragment<TabPageBinding, BaseViewModel>() {
    /**
     * This list sets both the tab order and the page order, and selectSubjectTab looks up
     * positions in it, so it must stay the list passed to initViewPager.
     */
    private val subjectTypes = listOf(
        SubjectType.SUBJECT_MATH,
        SubjectType.SUBJECT_CHINESE,
        SubjectType.SUBJECT_ENGLISH,
        SubjectType.SUBJECT_PHYSICAL,
        SubjectType.SUBJECT_CHEMISTRY,
        SubjectType.SUBJECT_BIOLOGICAL,
        SubjectType.SUBJECT_GEOGRAPHY,
        SubjectType.SUBJECT_HISTORY,
        SubjectType.SUBJECT_POLITICAL,
        SubjectType.SUBJECT_SCIENCE,
        SubjectType.SUBJECT_COMPREHENSIVE,
    )

    override fun getLayoutId(): Int
        = R.layout.fragment_my_note

    override fun getViewModelClass(): Class<BaseViewModel>
        = BaseViewModel::class.java

    private var tabNavigatorAdapter: TabAdapter? = null


    private fun initViewPager(subjects: List<SubjectType>) {
        // Swiping is turned off, so the page changes only through a tab click or selectSubjectTab.
        binding.myNoteViewPager.isUserInputEnabled = false
        binding.myNoteViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return subjects.size
            }

            override fun createFragment(position: Int): Fragment {
                // Each page is built from the subject at its position; for example, position 2
                // opens the SUBJECT_ENGLISH page.
                return NoteSubjectFragment.newInstance(subjects[position].subjectId)
            }
        }

        val magicIndicator = binding.tabLayout
        val commonNavigator = CommonNavigator(requireContext())
        val titles = subjects.map { it.subjectName }
        // A tab click jumps to the page without animation, which fits the disabled swiping.
        tabNavigatorAdapter = TabAdapter(titles) { position, _ ->
            binding.myNoteViewPager.setCurrentItem(position, false)
        }
        tabNavigatorAdapter?.normalSize = 14f
        tabNavigatorAdapter?.selectedSize = 16f
        tabNavigatorAdapter?.normalColor = -14868183
        tabNavigatorAdapter?.selectedColor =
            commonNavigator.context.resources.getColor(R.color.colorPrimary)
        tabNavigatorAdapter?.boldUnselected = true
        tabNavigatorAdapter?.yOffset = 0f
        tabNavigatorAdapter?.leftMargin = 13f
        tabNavigatorAdapter?.rightMargin = 13f
        tabNavigatorAdapter?.bottomMargin = 7f
        tabNavigatorAdapter?.indicatorColor =
            commonNavigator.context.resources.getColor(R.color.colorPrimary)
        commonNavigator.adapter = tabNavigatorAdapter
        magicIndicator.navigator = commonNavigator
        // Keeps the indicator's selected tab in step with the pager's current page.
        ViewPagerIndicatorBinder.createPageChangeCallback(binding.tabLayout, binding.myNoteViewPager)
    }

    override fun initListener() {
        super.initListener()
        binding.statusBar.setBackgroundColor(Color.TRANSPARENT)
        binding.setEnabledFlag(DataStoreProperty.commonConfig.styles.newNoteBook)
        // Runs before the observer is registered, so the pager already has its adapter when an
        // event moves it.
        initViewPager(subjectTypes)
        LiveEventBus.get("note_back", NoteAction::class.java).observe(this) { action ->
            selectSubjectTab(action)
        }
    }

    // Switches to the tab of the subject the returned note belongs to.
    private fun selectSubjectTab(action: NoteAction) {
        // A subject ID of -1 means no subject, and deleted notes never switch tabs.
        if (action.subjectId != -1 && !action.isDelete) {
            val position = subjectTypes.indexOfFirst { it.subjectId == action.subjectId }
            // indexOfFirst gives -1 for an unknown subject, which is skipped, as is the tab
            // already shown; for example, SUBJECT_PHYSICAL gives position 3.
            if (position != -1 && position != binding.myNoteViewPager.currentItem)
                binding.myNoteViewPager.setCurrentItem(position, false)
        }
    }
}
