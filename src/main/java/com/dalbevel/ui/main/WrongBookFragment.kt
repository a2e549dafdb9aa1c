/*
 * Shows the wrong-book screen as a ViewPager2 with one or two pages, depending on the
 * `newWrongBook` style flag read once in `initView`. A tab indicator drives the pager, and user
 * swiping is turned off, so the page changes only through a tab click or a
 * `secondary_navigation_tab` bus event. That event can also hide the navigator, which sets
 * `navigatorHidden`, posts `hide_navigator_tab` and enables `exitCallback`. The next back press
 * then undoes the hiding and posts 0 to `home_navigation_tab`.
 */
package com.dalbevel.ui.main

import androidx.activity.OnBackPressedCallback
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.base.BaseViewModel
import app.databinding.FragmentWrongBookBinding
import app.drag.TabAdapter
import app.ui.ViewPagerIndicatorBinder
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.main.phone.PhoneMyWrongBookFragment
import com.dalbevel.ui.usercenter.QuestionCollectionH5Activity
import com.dalbevel.utils.getColor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class WrongBookFragment : BaseFragment<FragmentWrongBookBinding, BaseViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong_book
    }

    override fun initView() {
        val newWrongBook = DataStoreProperty.commonConfig.styles.newWrongBook
        binding.selected = newWrongBook
        binding.wrongBookViewPager.adapter = object : FragmentStateAdapter(this) {

            // The page count is fixed by the flag as it was when `initView` ran: with the flag on,
            // index 0 is the featured page and index 1 is `PhoneMyWrongBookFragment`; with it off,
            // there is one page.
            override fun getItemCount(): Int = if (newWrongBook) 2 else 1

            override fun createFragment(position: Int): Fragment {
                return if (newWrongBook) {
                    if (position == 0) {
                        FeaturedWrongBookFragment()
                    } else {
                        PhoneMyWrongBookFragment()
                    }
                } else {
                    PhoneMyWrongBookFragment()
                }
            }
        }
        binding.wrongBookViewPager.isUserInputEnabled = false
        // A limit of 2 keeps both pages alive while the user switches between them.
        binding.wrongBookViewPager.offscreenPageLimit = 2

        binding.tabLayout.let { indicator ->
            val commonNavigator = CommonNavigator(requireContext())
            // The tab titles must match `getItemCount` in number and order, because a tab index is
            // passed straight to `setCurrentItem`.
            val tabs = if (newWrongBook) {
                arrayListOf("精选错题", "我的错题")
            } else {
                arrayListOf("我的错题")
            }
            commonNavigator.adapter = TabAdapter(tabs) { index, _ ->
                binding.wrongBookViewPager.setCurrentItem(index)
            }.apply {
                normalSize = 14f
                selectedSize = 24f
                normalColor = getColor(R.color.title_normal_color)
                selectedColor = getColor(R.color.textBlackHigh)
                leftMargin = 12f
                rightMargin = 12f
                bottomMargin = 8f
                if (newWrongBook) {
                    indicatorColor = getColor(R.color.textBlackHigh)
                    yOffset = 2f
                } else {
                    lineWidth = 0f
                    yOffset = 0f
                }
            }
            indicator.navigator = commonNavigator
            // Keeps the indicator in step with the pager whenever `setCurrentItem` moves it.
            ViewPagerIndicatorBinder.createPageChangeCallback(binding.tabLayout, binding.wrongBookViewPager)
        }
        binding.titleText.setOnClickListener {
            QuestionCollectionH5Activity.start(requireContext(), 2)
        }
        // `loading` follows `navigatorHidden`, so the layout updates whenever `setNavigatorHidden`
        // changes it.
        binding.loading = navigatorHidden
        binding.backButton.setOnClickListener {
            // ignore repeated clicks within 500 ms
            if (ClickThrottle.isClick(
                    "com/dalbevel/ui/main/WrongBookFragment\$initView\$4onClick(Landroid/view/View;)V",
                    500L
                )
            ) {
                return@setOnClickListener
            }
            // Going through the dispatcher lets `exitCallback` handle this click while the
            // navigator is hidden.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The callback is tied to this fragment's lifecycle and starts disabled, so back presses
        // pass to other handlers until the navigator is hidden.
        requireActivity().onBackPressedDispatcher.addCallback(this, exitCallback)
    }

    private val navigatorHidden = ObservableBoolean(false)

    private val exitCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Unhiding also disables this callback, so the next back press goes on to the normal
            // handlers.
            setNavigatorHidden(false)
            LiveEventBus.get<Any>("home_navigation_tab").post(0)
        }
    }

    private fun setNavigatorHidden(hidden: Boolean) {
        // Repeated calls with the same value return here, so the bus gets no duplicate posts and
        // the callback state stays unchanged.
        if (navigatorHidden.get() == hidden) {
            return
        }
        navigatorHidden.set(hidden)
        LiveEventBus.get<Any>("hide_navigator_tab").post(hidden)
        exitCallback.isEnabled = hidden
    }

    override fun initObserver() {
        // first: tab index, third: whether the navigator gets hidden
        LiveEventBus.get("secondary_navigation_tab", Triple::class.java).observe(this) {
            // The bus delivers an untyped `Triple`: a null or non-Int first value is ignored, any
            // index other than 0 or 1 does nothing, and the second value is never read.
            val position = it.first ?: return@observe
            val hidden = it.third as? Boolean
            if (position !is Int) {
                return@observe
            }
            when (position) {
                0 -> {
                    // The navigator is only hidden here; it is shown again only through
                    // `exitCallback`.
                    if (hidden == true) {
                        setNavigatorHidden(true)
                    }
                    if (binding.wrongBookViewPager.currentItem == 0) {
                        return@observe
                    }
                    // The indicator is updated before the pager moves. For example, `Triple(1, x,
                    // true)` on page 0 hides the navigator and then moves both the indicator and
                    // the pager to page 1.
                    binding.tabLayout.onPageSelected(0)
                    binding.wrongBookViewPager.setCurrentItem(0)
                }

                1 -> {
                    if (hidden == true) {
                        setNavigatorHidden(true)
                    }
                    if (binding.wrongBookViewPager.currentItem == 1) {
                        return@observe
                    }
                    binding.tabLayout.onPageSelected(1)
                    binding.wrongBookViewPager.setCurrentItem(1)
                }
            }
        }
    }
}
