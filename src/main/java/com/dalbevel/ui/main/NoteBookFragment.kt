/*
 * Shows the note book tab: an inner ViewPager2 holding either FeaturedNoteFragment and
 * MyNoteFragment or only MyNoteFragment, chosen by the newNoteBook style flag, switched by a tab
 * strip from the indicator library. "secondary_navigation_tab" events select a page and can hide
 * the navigator tab. The hidden state lives in hideNavigatorTab, is bound to the layout, is posted
 * as "hide_navigator_tab" and is mirrored by the back callback. That callback is enabled only
 * while the tab is hidden; on back it restores the tab and posts 0 to "home_navigation_tab".
 */
package com.dalbevel.ui.main

import androidx.activity.OnBackPressedCallback
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import app.base.BaseFragment
import app.base.BaseViewModel
import app.databinding.MagicIndicatorBinding
import app.drag.TabAdapter
import app.util2.ClickThrottle
import app.ui.ViewPagerIndicatorBinder

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.note.main.FeaturedNoteFragment
import com.dalbevel.ui.note.main.MyNoteFragment
import com.dalbevel.ui.usercenter.QuestionCollectionH5Activity
import com.dalbevel.utils.getColor

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class NoteBookFragment : BaseFragment<MagicIndicatorBinding, BaseViewModel>() {

    /**
     * Changed only through setHideNavigatorTab, which keeps the back callback and the posted event
     * in step with it.
     */
    private val hideNavigatorTab = ObservableBoolean(false)

    /**
     * Starts disabled, so it does not intercept back presses until the tab is hidden. MainActivity
     * maps the posted 0 to CourseFragment, so back leaves this tab for the course tab.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            setHideNavigatorTab(false)
            LiveEventBus.get<Any>("home_navigation_tab").post(0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_note_book
    }

    override fun initListener() {
        val isNewNoteBook = DataStoreProperty.commonConfig.styles.newNoteBook

        binding.setFlag(isNewNoteBook)
        binding.noteBookViewPager.adapter =
            object : FragmentStateAdapter(this) {
                // The same flag sets the page count, the page content and the tab titles, so all
                // three have the same length: two with the flag, one without.
                override fun getItemCount(): Int = if (isNewNoteBook) 2 else 1

                override fun createFragment(position: Int): Fragment =
                    if (isNewNoteBook) {
                        if (position == 0) FeaturedNoteFragment() else MyNoteFragment()
                    } else {
                        MyNoteFragment()
                    }
            }
        binding.noteBookViewPager.setUserInputEnabled(false)
        // A limit of 2 keeps both pages alive when the flag is on.
        binding.noteBookViewPager.offscreenPageLimit = 2

        binding.let { secondBinding ->
            secondBinding.tabLayout.setNavigator(
                CommonNavigator(requireContext()).apply {
                    // One empty title per page; clicking a title moves the pager to that index.
                    adapter = TabAdapter(
                        if (isNewNoteBook) listOf("", "") else listOf("")
                    ) { index, _ ->
                        binding.noteBookViewPager.currentItem = index
                    }.apply {
                        normalSize = 14f
                        selectedSize = 24f
                        normalColor = getColor(R.color.title_normal_color)
                        selectedColor = getColor(R.color.textBlackHigh)
                        leftMargin = 12f
                        rightMargin = 12f
                        bottomMargin = 8f
                        if (isNewNoteBook) {
                            indicatorColor = getColor(R.color.textBlackHigh)
                            yOffset = 2f
                        } else {
                            lineWidth = 0f
                            yOffset = 0f
                        }
                    }
                }
            )
            ViewPagerIndicatorBinder.createPageChangeCallback(
                secondBinding.tabLayout,
                secondBinding.noteBookViewPager
            )
        }

        binding.courseCollection.setOnClickListener {
            QuestionCollectionH5Activity.start(requireContext(), 1)
        }

        // A value.first of 2 selects page 0 and 3 selects page 1; other values are ignored. When
        // value.third is true, the navigator tab is hidden even if the page is already selected,
        // because hiding happens before the early return. The strip is updated with onPageSelected
        // before the pager moves.
        LiveEventBus.get("secondary_navigation_tab", Triple::class.java)
            .observe(this) { value ->
                val tab = value.first ?: return@observe
                val switchRequest = value.third as? Boolean
                when (tab) {
                    2 -> {
                        if (switchRequest == true) {
                            setHideNavigatorTab(true)
                        }
                        if (binding.noteBookViewPager.currentItem == 0) return@observe

                        binding.tabLayout.onPageSelected(0)
                        binding.noteBookViewPager.setCurrentItem(0)
                    }

                    3 -> {
                        if (switchRequest == true) {
                            setHideNavigatorTab(true)
                        }
                        if (binding.noteBookViewPager.currentItem == 1) return@observe

                        binding.tabLayout.onPageSelected(1)
                        binding.noteBookViewPager.setCurrentItem(1)
                    }
                }
            }

        // Passes the observable to the layout so its bindings follow the hidden state.
        binding.setVisible(hideNavigatorTab)
        binding.backItem.setOnClickListener {
            // Ignores repeated clicks within 500 ms.
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/main/NoteBookFragment\$initView\$5onClick(Landroid/view/View;)V",
                    500L
                )
            ) {
                return@setOnClickListener
            }
            // Goes through the dispatcher, so while the tab is hidden it reaches
            // backPressedCallback just as the system back key does.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Registered with this fragment as lifecycle owner, so it is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Returns early on a repeat of the current value, so the event is posted only on real changes.
     */
    private fun setHideNavigatorTab(value: Boolean) {
        if (hideNavigatorTab.get() == value) return

        hideNavigatorTab.set(value)
        LiveEventBus.get<Any>("hide_navigator_tab").post(value)
        backPressedCallback.isEnabled = value
    }
}
