/*
 * Shows the user's course plans in a pull-to-refresh list. Each time a non-empty result arrives,
 * the header rows are rebuilt; an empty or failed result swaps in an error view or a "need to buy"
 * empty view instead. initListener wires the list and starts the first loads, and initView
 * subscribes to the view model's LiveData and to bus events that reload, dismiss dialogs or jump
 * to an inactive plan. Every give-up result ends in showGiveUpDialogIfAllowed, which uses the
 * lateinit giveUpDialogManager that is only assigned at the end of initListener. Item taps go to
 * the info screen or the level-setup screen depending on active, locked and stored-level state.
 */
package com.dalbevel.ui.courseplan.list

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseFragment
import app.util2.ClickThrottle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.ui.courseplan.info.CoursePlanInfoActivity
import com.dalbevel.ui.main.ShutdownActivity
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.CustomRefreshHead
import app.databinding.DualLayoutBinding
import app.databinding.ImageTwoTextBinding
import androidx.databinding.ViewDataBinding as PlanIntroHeaderBinding
import app.databinding.ClickableItemBinding2 as PlanNeedBuyBinding
import app.databinding.RefreshListBinding
import app.databinding.TagBinding
import app.courseplan2.GiveUpPlanDialog
import app.dialog4.LoadingManager
import app.common.MmkvStore
import app.util2.ToastUtils

class CoursePlanFragment : BaseFragment<RefreshListBinding, CoursePlanViewModel>(), View.OnClickListener {

    /**
     * Built with the fragment, so it outlives each view; its item-click callback routes to
     * onItemClick.
     */
    private val adapter = CoursePlanAdapter { onItemClick(it) }
    /**
     * Assigned at the end of initListener; reading it earlier throws, which is why onDestroy
     * checks isInitialized.
     */
    private lateinit var giveUpDialogManager: GiveUpPlanDialog
    override fun getLayoutId() = R.layout.fragment_plan
    override fun getViewModelClass(): Class<CoursePlanViewModel> {
        return CoursePlanViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    private fun refreshHeaders() {
        adapter.removeAllHeaderView()
        addIntroHeader()
        addTopTips()
        addPlanListHeader()
        addFooter()
    }

    // 列表说明
    private fun addPlanListHeader() {
        val header: DualLayoutBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_plan_list_header2,
                binding.listView,
                false
            )

        adapter.addHeaderView(header.root)
        header.setClickHandler(this@CoursePlanFragment)
    }

    private fun addFooter() {
        // The guard adds the footer only once, so repeated refreshes do not stack footers.
        if (adapter.hasFooterLayout()) return
        val footerView = LayoutInflater.from(context)
            .inflate(R.layout.item_course_info_footer, binding.listView, false)
        adapter.addFooterView(footerView)
    }

    // 头
    private fun addIntroHeader() {
        val headerBinding1 =
            DataBindingUtil.inflate(
                LayoutInflater.from(requireContext()),
                R.layout.layout_plan_list_header1,
                binding.listView,
                false
            ) as PlanIntroHeaderBinding

        adapter.addHeaderView(headerBinding1.root)
    }

    // 顶部提示
    private fun addTopTips() {
        // Adds one tip header per courseList entry, and none when the list is empty.
        viewModel.courseList.forEach {
            val tipView: TagBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_plan_top_tips,
                    binding.listView,
                    false
                )
            // The greeting uses realname, or username when realname is null or empty, followed by
            // the course name.
            tipView.labelText.text =
                "${if (UserUtils.instance.user.realname.isNullOrEmpty()) UserUtils.instance.user.username else UserUtils.instance.user.realname}" +
                        "同学，本期${it.courseName}学习规划已小于5次，请安排下期规划"
            adapter.addHeaderView(tipView.root)
        }
    }

    private fun observeCoursePlanData() {
        // Every result first dismisses loading, shows content and ends the refresh, so no spinner
        // is left running. A success with null data leaves the list unchanged, and an empty list
        // shows the "暂无计划学" error view.
        viewModel.courseListLiveData.observe(viewLifecycleOwner) { result ->
            LoadingManager.dismiss()
            binding.stateLayout.showContent()
            binding.refreshLayout.finishRefresh()
            if (result.isSuccess) {
                val data = result.data ?: return@observe
                if (data.isEmpty()) {
                    showErrorState("暂无计划学")
                    return@observe
                }
                // Headers are rebuilt before setList, so the tip rows match the courseList that
                // arrived with this load.
                refreshHeaders()
                adapter.setList(data)
            } else {
                // Only this server error code shows the purchase view; any other failure shows its
                // message, or an empty title when the message is null.
                if (result.error?.code == 219008003) {
                    showNeedBuyState(result.error?.msg ?: "")
                } else {
                    showErrorState(result.error?.msg ?: "")
                }
            }
        }
    }

    private fun observeGiveUpEvents() {
        // A failed give-up list load is ignored without a toast; only success tries to show the
        // dialog.
        viewModel.giveUpListLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) {
                return@observe
            }
            showGiveUpDialogIfAllowed()
        }
        viewModel.cancelGiveUpLiveData.observe(viewLifecycleOwner) { result ->
            LoadingManager.dismiss()
            // 无论成功失败都需要再次尝试展示
            showGiveUpDialogIfAllowed()
            if (result.isSuccess) return@observe
            ToastUtils.showToast(result.error?.msg)
        }
        viewModel.confirmGiveUpLiveData.observe(viewLifecycleOwner) { result ->
            LoadingManager.dismiss()
            // Both refresh events are posted whatever the result, and this fragment's own
            // refresh_course_plan_list observer then reloads it.
            LiveEventBus.get<Any>("refresh_course_list").post(true)
            LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
            // 无论成功失败都需要再次尝试展示
            showGiveUpDialogIfAllowed()
            if (result.isSuccess) return@observe
            ToastUtils.showToast(result.error?.msg)
        }
    }

    private fun registerBusEvents() {
        LiveEventBus.get<Any>("refresh_course_plan_list").observe(viewLifecycleOwner) {
            viewModel.reload()
        }
        LiveEventBus.get<Any>("remove_plan_course_page").observe(viewLifecycleOwner) {
            giveUpDialogManager.dismissDialogs()
        }
        LiveEventBus.get("go_to_apply_plan", CoursePlanBean::class.java)
            .observe(viewLifecycleOwner) { planBean ->
                if (planBean == null) return@observe
                // Reads the last delivered list, so nothing happens before the first load. Only a
                // match on all four fields with courseState UN_ACTIVE is selected and scrolled to.
                viewModel.courseListLiveData.value?.data?.forEach {
                    if (it.subjectId == planBean.subjectId && it.saleMode == planBean.saleMode && it.gradeType == planBean.gradeType && it.seasonId == planBean.seasonId) {
                        if (it.courseState != null && it.courseState == CoursePlanBean.UN_ACTIVE) {
                            adapter.setCurrentItem(it)
                            // getItemPosition is a data index, so the header count is added. For
                            // example, with intro, two tips and the list header (4 headers), data
                            // index 1 scrolls to position 5.
                            val position = adapter.getItemPosition(it) + adapter.headerLayoutCount
                            binding.listView.scrollToPosition(position)
                        }
                    }
                }
            }
    }

    /**
     * Clears the data and sets an inflated error view, with its subtitle hidden, as the adapter's
     * empty view.
     */
    private fun showErrorState(text: String) {
        val headerBinding =
            ((DataBindingUtil.inflate(
                LayoutInflater.from(requireContext()),
                R.layout.layout_view_state_error,
                binding.listView,
                false
            ) as ImageTwoTextBinding)).apply {
                iconImage.setImageResource(R.drawable.state_error_empty)
                titleText.text = text
                subtitleText.visibility = View.GONE
            }
        adapter.setList(emptyList())
        adapter.setEmptyView(headerBinding.root)
    }

    private fun showNeedBuyState(text: String) {
        val headerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()),
            R.layout.layout_plan_need_buy,
            binding.listView,
            false
        ) as PlanNeedBuyBinding
        headerBinding.actionText.text = text
        // The data is emptied so the empty view shows; the click listener sends buy_course_btn
        // taps to onClick.
        adapter.setList(emptyList())
        adapter.setEmptyView(headerBinding.root)
        headerBinding.setClickListener(this@CoursePlanFragment)
    }

    override fun onDestroy() {
        // onDestroy can run without initListener having assigned the manager.
        if (::giveUpDialogManager.isInitialized) {
            giveUpDialogManager.dismissDialogs()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Clears the plan highlighted by go_to_apply_plan when leaving the screen.
        adapter.setCurrentItem(null)
    }

    override fun initView() {
        observeCoursePlanData()
        observeGiveUpEvents()
        registerBusEvents()
    }

    override fun initListener() {
        binding.setClickListener(this)
        binding.listView.adapter = adapter
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setRefreshHeader(CustomRefreshHead(requireContext()))
        binding.refreshLayout.setOnRefreshListener { viewModel.reload() }
        // Retry shows loading again before reloading; its result is then handled by
        // observeCoursePlanData.
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showLoading()
            viewModel.reload()
        }

        // Starts the first load of the plan list and the give-up list, then builds the dialog
        // manager, which shares this viewModel.
        binding.stateLayout.showLoading()
        viewModel.reload()
        viewModel.loadGiveUpList()
        giveUpDialogManager = GiveUpPlanDialog(requireContext(), viewModel)
    }

    private fun showGiveUpDialogIfAllowed() {
        // No dialog is shown while ShutdownActivity is showing or the token is flagged invalid.
        if (ShutdownActivity.isShowing() || TokenInvalidActivity.isTokenInvalid) return
        giveUpDialogManager.showPendingGiveUp()
    }

    private fun openCourseInfo(bean: CoursePlanBean) {
        CoursePlanInfoActivity.start(requireContext(), bean)
    }

    fun onItemClick(bean: CoursePlanBean) {
        // Taps within 500 ms on the same key are dropped.
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/courseplan/list/CoursePlanFragmentonItemClick(Lcom/dalbevel/model/courseplan/CoursePlanBean;)V",
                500L
            )
        ) return
        // Active plans go straight to the info screen.
        if (bean.isActive) {
            openCourseInfo(bean)
            return
        }
        // lock is nullable, and only true blocks the tap; after the tip the list scrolls back to
        // its first header.
        if (bean.lock == true) {
            ToastUtils.showTip("请先购买计划学，再安排时间")
            binding.listView.smoothScrollToPosition(0)
            return
        }
        // The key joins a prefix, the username and the plan's uniStr, so each user and plan has
        // its own level. If nothing is stored, the level setup opens first.
        val settingLevel = MmkvStore.getString(
            "sp_plan_course_level_key" + UserUtils.instance.username + bean.uniStr
        )
        if (settingLevel.isNullOrEmpty()) {
            PlanCourseLevelActivity.start(requireContext(), bean)
        } else {
            openCourseInfo(bean)
        }
    }

    override fun onClick(v: View) {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/courseplan/list/CoursePlanFragmentonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        // Notice and introduction taps open their screens. buy_course_btn posts 2 on
        // home_navigation_tab for another screen to switch tabs.
        when (v.id) {
            R.id.plan_course_notice_ll -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        PlanCourseNeedKnowActivity::class.java
                    )
                )
            }

            R.id.introduce_tv, R.id.plan_course_introduce_ll -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        PlanCourseIntroduceActivity::class.java
                    )
                )
            }

            R.id.buy_course_btn -> {
                LiveEventBus.get<Any>("home_navigation_tab").post(2)
            }
        }
    }
}
