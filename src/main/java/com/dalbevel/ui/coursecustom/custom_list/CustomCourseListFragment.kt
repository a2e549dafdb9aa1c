/*
 * Shows one subject's customized course plans as a list and sends each tapped plan to an info,
 * apply, or level screen based on its state. initView builds the adapter, the retry handler and a
 * season header whose layout depends on agent mode. initObserver reads the subject id and binds to
 * a CustomCourseViewModel scoped to the parent fragment, which this fragment shares with others
 * under that parent. Plan changes there trigger a course request. Each matching uiState then
 * either fills the list with tip headers or replaces it with an empty view or a purchase prompt.
 */
package com.dalbevel.ui.coursecustom.custom_list

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.coursecustom.cutom_info.CustomCourseInfoActivity
import com.dalbevel.ui.courseplan.info.apply.CoursePlanApplyActivity
import com.dalbevel.ui.courseplan.list.CustomCourseIntroduceActivity
import com.dalbevel.ui.courseplan.list.PlanCourseLevelActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dp as dpToPx
import app.base.BaseFragment
import app.common.MmkvStore
import common.topMargin
import adapter.CoursePlanAdapter
import app.courseplan.adapter.SeasonPopup
import app.databinding.GradientTextBinding
import app.databinding.TextStateBinding
import app.databinding.ImageTwoTextBinding
import app.databinding.ClickableItemBinding2
import app.databinding.TagBinding
import app.databinding.ScrollListBinding
import app.util2.ToastUtils
import app.util2.ClickThrottle
import app.courseplan3.getDisplayName as displayUserName

class CustomCourseListFragment :
    BaseFragment<ScrollListBinding, CustomCourseListViewModel>() {

    /**
     * Created in initView; the observers and the click handler all use it, so it must exist before
     * any uiState or plan update is delivered.
     */
    private lateinit var coursePlanAdapter: CoursePlanAdapter
    private fun reloadPlans() {
        // Removes the old headers first so that each new list rebuilds the tips instead of
        // stacking duplicates.
        coursePlanAdapter.removeAllHeaderView()
        addTopTips()
    }


    /**
     * Adds one tip header for every entry in viewModel.courseList, each starting with the user's
     * name.
     */
    @SuppressLint("SetTextI18n")
    private fun addTopTips() {
        val list = viewModel.courseList
        for (item in list) {
            val itemPlanTopTipsBinding = DataBindingUtil.inflate<TagBinding>(
                LayoutInflater.from(context),
                R.layout.item_plan_top_tips,
                binding.recyclerView,
                false
            )
            // A realname that is null or empty falls back to username, so an empty realname yields
            // a greeting built from username.
            var u =
                UserUtils.instanceHolder.user.run { realname?.takeIf { it.isNotEmpty() } ?: username }
            u += "同学，本期${item.courseName}学习规划已小于5次，请安排下期规划"
            itemPlanTopTipsBinding?.labelText?.text = u
            // The !! throws if inflation returned a null binding.
            coursePlanAdapter.addHeaderView(itemPlanTopTipsBinding!!.root)
        }

    }

    override fun initObserver() {
        // Without arguments the subject id defaults to 1.
        viewModel.subjectId = arguments?.getInt(SUBJECT_ID) ?: 1
        // With no parent fragment, no observers are registered and the list never loads.
        val parent = parentFragment ?: return
        // The view model is taken from the parent's ViewModelProvider, so every fragment under the
        // same parent gets the same instance.
        val f = ViewModelProvider(parent)[CustomCourseViewModel::class.java]
        viewModel.customCourseViewModel = f
        viewModel.customCourseViewModel?.coursePlanLiveData?.observe(viewLifecycleOwner) {
            // Passes true only while the adapter holds no rows.
            viewModel.requestSubjectCourse(coursePlanAdapter.data.isEmpty())
        }
        viewModel.customCourseViewModel?.resetEvent?.observe(this) {
            if (it.needClear) {
                // Clears the list only when the reset event asks for it.
                coursePlanAdapter.setList(null)
            }
        }
        viewModel.uiState.observe(this) {
            // Ignores states whose timeStamp differs from the view model's current one, so results
            // from superseded requests are dropped.
            if (it.timeStamp != viewModel.timeStamp) return@observe
            // While loading, the content stays visible and the state view's background turns
            // transparent; no loading screen is shown.
            if (it.isLoading) {
                binding.stateLayout.showContent()
                binding.stateLayout.getStateView().setBackgroundColor(Color.TRANSPARENT)
                return@observe
            }
            binding.stateLayout.showContent()
            if (it.error != null) {
                val error = it.error!!
                // This error code shows the purchase prompt instead of the generic error view.
                if (error.code == 219008003) {
                    showNeedBuyView(error.msg ?: "")
                    return@observe
                }
                // Falls back to a default message when the error has none.
                showEmptyView(error.msg ?: "加载失败，请稍后重试")
                return@observe
            }
            // A null list and an empty list both show the empty view.
            if (it.courseList.isNullOrEmpty()) {
                showEmptyView("暂时木有课程啊\n╮(╯□╰)╭")
                return@observe
            }
            coursePlanAdapter.setList(it.courseList)
            // Runs after setList so the tip headers are rebuilt for the new data.
            reloadPlans()
        }
    }

    private fun onItemClick(item: CoursePlanBean) {
        // Ignores a second tap within 500 ms under this key.
        if (ClickThrottle.isFastDoubleClick(
                "com/dalbevel/ui/coursecustom/custom_list/CustomCourseListFragmentonItemClick(Lcom/dalbevel/model/courseplan/CoursePlanBean;)V",
                500L
            )
        ) return
        if (item.isActive) {
            // Reports event 1001 with 0 for fixed-time plans and 1 otherwise; a null isFixTime
            // counts as not fixed.
            viewModel.uploadSt(
                1001,
                if (item.isFixTime == true) 0 else 1
            )
            CustomCourseInfoActivity.start4(requireContext(), item)
        } else {
            val isFixTime = item.isFixTime == true
            // Reports event 1002 before the lock check, so taps on locked plans are reported too.
            viewModel.uploadSt(1002, if (isFixTime) 0 else 1)
            if (item.lock == true) {
                ToastUtils.show("请先购买计划学，再安排时间")
                return
            }
            if (!isFixTime) {
                var count = 0
                for (i in coursePlanAdapter.data) {
                    // Counts plans with a positive reservationId in one of the customized states.
                    // With two such plans a third non-fixed-time plan cannot be applied for.
                    if (i.reservationId?.takeIf { it.toInt() > 0 } != null && i.courseState in listOf(
                            CoursePlanBean.CAN_ENTER_CLASS, CoursePlanBean.ENTER_CLASS, CoursePlanBean.CANT_ENTER_WAITING
                        )
                    ) {
                        count += 1
                    }
                }
                // For example, if two rows already qualify, a toast blocks the request; with one
                // or none the apply screen opens.
                if (count >= 2) {
                    ToastUtils.show(
                        "${displayUserName()}同学你好，你已安排2个${item.subject}定制学，不可以再安排更多${item.subject}定制学。"
                    )
                } else {
                    CoursePlanApplyActivity.launch(requireContext(), item)
                }
            } else {
                // The key joins the current userId with the plan's uniStr. A missing or empty
                // stored value sends the user to the level picker first; otherwise the info screen
                // opens.
                if (MmkvStore.getString("sp_plan_course_level_key${UserUtils.instanceHolder.userId}${item.uniStr}")
                        .orEmpty().isEmpty()
                ) {
                    PlanCourseLevelActivity.start(requireContext(), item)
                } else {
                    CustomCourseInfoActivity.start4(requireContext(), item)
                }
            }
        }
    }

    override fun initView() {
        // Rows report taps through onItemClick, so all routing stays in this fragment.
        coursePlanAdapter = CoursePlanAdapter(::onItemClick)
        binding.recyclerView.run {
            adapter = coursePlanAdapter
            layoutManager = LinearLayoutManager(this@CustomCourseListFragment.context)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        binding.stateLayout.run {
            setRetryListener {
                // A retry always requests as if the list were empty.
                viewModel.requestSubjectCourse(true)
            }
        }
        // The header is added to the outer container at index 0, above the list, not as an adapter
        // header, so reloadPlans does not remove it.
        addHeaderView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_custom_course_list
    }

    override fun getViewModelClass(): Class<CustomCourseListViewModel> {
        return CustomCourseListViewModel::class.java
    }


    private fun addHeaderView() {
        // A null proxyInfo counts as not an agent and uses the default season text.
        val isAgent = viewModel.customCourseViewModel?.proxyInfo?.isAgent == true
        val seasonText = viewModel.customCourseViewModel?.proxyInfo?.seasonText ?: "当前学季"
        if (isAgent) {
            val headerBinding = DataBindingUtil.inflate<GradientTextBinding>(
                LayoutInflater.from(context),
                R.layout.layout_agent_custom_course_head, null, false
            )!!
            headerBinding.stateTextSecond.setOnClickListener(::openIntroduce)
            // The counter is bound to seasonIndex LiveData; the lifecycleOwner set below is what
            // lets the header update when the season changes.
            headerBinding.counter = viewModel.customCourseViewModel?.seasonIndex
            headerBinding.text = seasonText
            headerBinding.lifecycleOwner = this@CustomCourseListFragment
            headerBinding.stateText.setOnClickListener {
                showChangeSeasonDialog(headerBinding.stateText)
            }
            // The agent header has a fixed height of 172 dp and 12 dp margins on all sides.
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                172f.dpToPx
            )
            params.leftMargin = 12f.dpToPx
            params.rightMargin = 12f.dpToPx
            params.topMargin = 12f.dpToPx
            params.bottomMargin = 12f.dpToPx
            binding.container.addView(headerBinding.root, 0, params)
        } else {
            // The non-agent header wraps its content and links to contacting a teacher instead of
            // the introduction.
            val headerBinding = DataBindingUtil.inflate<TextStateBinding>(
                LayoutInflater.from(context),
                R.layout.layout_unagent_custom_course_head, null, false
            )!!
            headerBinding.secondaryText.setOnClickListener(::contactTeacher)
            headerBinding.countLiveData = viewModel.customCourseViewModel?.seasonIndex
            headerBinding.text = seasonText
            headerBinding.lifecycleOwner = this@CustomCourseListFragment
            headerBinding.primaryText.setOnClickListener {
                showChangeSeasonDialog(headerBinding.primaryText)
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            binding.container.addView(headerBinding.root, 0, params)
        }
    }

    companion object {
        private const val SUBJECT_ID = "subject_id"

        // 静态方法，用于创建 Fragment 实例并设置参数
        fun newInstance(subjectId: Int): CustomCourseListFragment {
            // Stores subjectId under SUBJECT_ID, which initObserver reads back.
            val fragment = CustomCourseListFragment()
            val args = Bundle()
            args.putInt(SUBJECT_ID, subjectId)
            fragment.arguments = args
            return fragment
        }
    }

    private fun contactTeacher(view: View) {
        ContactTeacherHelper.checkShowWechatDialog(requireActivity(), false)
    }

    private fun openIntroduce(view: View) {
        startActivity(Intent(activity, CustomCourseIntroduceActivity::class.java))
    }

    private fun showChangeSeasonDialog(view: View) {
        // Without a current season value the popup opens with index 0 selected.
        val selected = viewModel.customCourseViewModel?.seasonIndex?.value ?: 0
        val isAgent = viewModel.customCourseViewModel?.isAgentMode == true
        SeasonPopup.Builder(requireActivity(), { index ->
            if (selected != index) {
                // A new value is posted only when the index changes, so picking the current season
                // triggers nothing.
                viewModel.customCourseViewModel?.seasonIndex?.postValue(index)
            }
        }, selected, !isAgent).build().showAt(view)
    }


    private fun showNeedBuyView(s: String) {
        val emptyViewBinding = DataBindingUtil.inflate<ClickableItemBinding2>(
            LayoutInflater.from(requireContext()),
            R.layout.layout_plan_need_buy,
            binding.recyclerView,
            false
        )
        emptyViewBinding.actionText.text = s
        emptyViewBinding.arrowIcon.setImageResource(R.drawable.empty_icon_image)
        // Empties the rows so the adapter shows the purchase view in place of the list.
        coursePlanAdapter.setList(listOf())
        coursePlanAdapter.setEmptyView(emptyViewBinding.root)
        emptyViewBinding.setClickListener { view ->
            when (view.id) {
                R.id.buy_course_btn -> {
                    // The buy button posts 2 on the "home_navigation_tab" bus instead of starting
                    // a screen directly.
                    LiveEventBus.get<Int>("home_navigation_tab").post(2)
                }
                R.id.introduce_tv ->{
                    startActivity(Intent(activity, CustomCourseIntroduceActivity::class.java))
                }
            }
        }
    }

    private fun showEmptyView(s: String) {
        val emptyViewBinding = DataBindingUtil.inflate<ImageTwoTextBinding>(
            LayoutInflater.from(requireContext()),
            R.layout.layout_view_state_error,
            binding.recyclerView,
            false
        )
        val root = emptyViewBinding.root
        emptyViewBinding.iconImage.setImageResource(R.drawable.empty_icon_image)
        emptyViewBinding.titleText.text = s
        emptyViewBinding.subtitleText.visibility = View.GONE
        emptyViewBinding.iconImage.topMargin = 60f
        // Sets the empty view before clearing the rows; showNeedBuyView does these two steps in
        // the opposite order.
        coursePlanAdapter.setEmptyView(root)
        coursePlanAdapter.setList(listOf())
    }
}
