/*
 * Loads the subject list and shows one listen-history page per subject in a swipeable pager with a
 * tab strip. initListener puts the header into its loading state and asks the view model for
 * subjects. The observer then shows the content, empty or error state, and builds the pager and
 * tabs only when the list has entries. The shared SelectedSubject is set to the first subject when
 * the pager is built and again on every tab click.
 */
package com.dalbevel.ui.listenhistory

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseActivity
import com.zenvaro.jd100.R
import com.dalbevel.ui.listenhistory.ListenHistoryFragment
import com.dalbevel.ui.listenhistory.ListenHistoryViewModel
import common.SelectedSubject
import app.databinding.TabPagerBinding2 as TabPagerBinding
import app.drag.TabAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.ui.ViewPagerIndicatorBinder

class ListenHistoryActivity : BaseActivity<TabPagerBinding, ListenHistoryViewModel>() {

    override fun initObserver() {
        super.initObserver()
        viewModel.subjectsLiveData.observe(this) { result ->
            if (result.isSuccess()) {
                binding.headLayout.showContent()
                // A successful result with null data switches to the content state but builds no
                // pager.
                result.data?.let {
                    if (it.isEmpty()) {
                        binding.headLayout.showEmpty(
                            resources.getString(R.string.latest_listen_empty),
                            R.drawable.state_error_empty
                        )
                    } else {
                        // This branch is only reached with a non-empty list, which the subjects[0]
                        // lookup in initViewPager depends on.
                        initViewPager(it)
                    }
                }
            } else {
                binding.headLayout.showError(result.error?.msg)
            }
        }
    }

    /**
     * Reassigned each time initViewPager runs, so the styling below applies to the same instance
     * the navigator receives.
     */
    private var tabAdapter: TabAdapter? = null

    override fun initListener() {
        super.initListener()
        binding.headLayout.showLoading()
        viewModel.getSubjects()
    }

    private fun initViewPager(subjects: List<String>) {
        binding.viewPager2.adapter = object :
            FragmentStateAdapter(this@ListenHistoryActivity) {
            override fun getItemCount() = subjects.size

            override fun createFragment(position: Int): Fragment {
                // Each pager position maps to the subject at the same index, so page order matches
                // tab order.
                return ListenHistoryFragment.newInstance(subjects[position])
            }
        }

        binding.tabLayout.apply {
            navigator = CommonNavigator(applicationContext).apply {
                tabAdapter = TabAdapter(
                    subjects,
                ) { position, tabTitle ->
                    SelectedSubject.update(tabTitle)
                    binding.viewPager2.setCurrentItem(position)
                }
                tabAdapter?.normalSize = 15f
                tabAdapter?.selectedSize = 15f
                tabAdapter?.normalColor = context.resources.getColor(R.color.textBlackHigh)
                tabAdapter?.selectedColor = context.resources.getColor(R.color.colorPrimary)
                tabAdapter?.boldSelected = true
                tabAdapter?.yOffset = 0f
                tabAdapter?.leftMargin = 18f
                tabAdapter?.rightMargin = 18f
                tabAdapter?.lineHeight = 7f
                tabAdapter?.indicatorColor = context.resources.getColor(R.color.colorPrimary)
                this.adapter = tabAdapter
            }
        }
        // Sets the selected subject to match the pager's starting page, because no tab has been
        // clicked yet.
        SelectedSubject.update(subjects[0])
        ViewPagerIndicatorBinder.createPageChangeCallback(binding.tabLayout, binding.viewPager2)
    }

    override fun getViewModelClass() = ListenHistoryViewModel::class.java

    override fun getLayoutId2(): Int {
        return R.layout.activity_listen_history
    }
}
