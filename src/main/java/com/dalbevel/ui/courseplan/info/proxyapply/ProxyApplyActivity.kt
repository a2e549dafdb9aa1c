/*
 * Runs a two-step application form: the operator picks a grade from a flexbox list, then picks
 * subjects and each subject's options, then submits them all together. The launch extra becomes
 * viewModel.applyCheck, getApplyInfo fills gradeList, and a grade tap stores the choice in
 * applySelectInfo. The action button then calls selectGrade, whose subjectList result adds a
 * subject picker to applyInfoLl, and each picked subject adds an option view beside it.
 * selectedIndex (0 for grade, 1 for subjects) is the step state that the click, back and observer
 * code all read and write. submitApply turns the option views still in applyInfoLl into one submit
 * request.
 */
package com.dalbevel.ui.courseplan.info.proxyapply

import adapter2.MultiTypeAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.SimpleItemAnimator
import app.base.BaseActivity
import courseplan.apply.adapter.GroupTitleName2Binder
import courseplan.apply.adapter.TreeGroupBinder
import com.google.android.flexbox.FlexboxLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.model.adapteritem.GroupTitleName2
import com.dalbevel.model.courseplan.CoursePlanApplyCheck
import com.dalbevel.model.courseplan.apply.ApplySelectInfo
import com.dalbevel.model.courseplan.apply.ApplySubmit
import com.dalbevel.model.courseplan.apply.ApplySubmitList
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList
import com.dalbevel.model.courseplan.apply.TreeGroupGradeInfo
import com.dalbevel.ui.courseplan.info.proxyapply.view.ApplyInfoComponentView
import com.dalbevel.ui.courseplan.info.proxyapply.view.ApplySelectSubjectComponentView
import com.dalbevel.ui.main.TokenInvalidActivity
import com.dalbevel.ui.main.phone.MainUtil
import com.dalbevel.utils.dpToPx
import app.databinding.ProxyApplyBinding
import listener.OnSelectChangeListener
import app.dialog4.LoadingManager
import app.util2.ToastUtils

class ProxyApplyActivity :
    BaseActivity<ProxyApplyBinding, ProxyApplyViewModel>(),
    View.OnClickListener,
    OnSelectChangeListener {

    companion object Launcher {

        /**
         * The extra key must match the one initApplyCheck reads, or the activity finishes at once.
         */
        fun start(context: Context, applyCheck: CoursePlanApplyCheck) {
            Intent(context, ProxyApplyActivity::class.java).also {
                it.putExtra("applyCheck", applyCheck)
                context.startActivity(it)
            }
        }
    }

    /**
     * Holds one title row followed by one row per grade, and each row type has its own binder
     * registered in initView.
     */
    private val adapter = MultiTypeAdapter()
    /**
     * Stays null until the subject list arrives, so onSelectChanged counts zero subjects before
     * that.
     */
    private var subjectView: ApplySelectSubjectComponentView? = null
    /**
     * Shared with TreeGroupBinder, which records the tapped grade here; onClick and submitApply
     * read the grade id from it.
     */
    private val applySelectInfo = ApplySelectInfo()

    private fun initApplyCheck() {
        // With no extra the activity finishes and returns before the view model is touched.
        val applyCheck = intent.getParcelableExtra<CoursePlanApplyCheck>("applyCheck") ?: run {
            finish()
            return
        }
        // Must be set before getApplyInfo and before the subjectList observer reads applyStatus.
        viewModel.applyCheck = applyCheck
        binding.headLayout.showLoading()
        viewModel.getApplyInfo()
    }

    private fun onSelectGrade(gradeInfo: TreeGroupGradeInfo) {
        // Resets the button label and re-evaluates the error message after the new grade is
        // stored.
        applySelectInfo.select(gradeInfo)
        binding.applyText.text = "下一步"
        onSelectChanged()
    }

    private fun onSubjectSelectedChange(
        selectApplyGrade: SubjectApplyInfoList?,
        cancelApplyGrade: SubjectApplyInfoList?
    ) {
        // A select and a cancel are handled independently, so one callback can add a view, remove
        // a view, do both or do neither.
        selectApplyGrade?.let {
            val applyInfoView = ApplyInfoComponentView(this)
            applyInfoView.bindSubjectApplyInfo(
                it, viewModel.timeCycleInfos, selectDefault = false, showDef = true
            )
            // Option changes inside this view call back into onSelectChanged.
            applyInfoView.setOnSelectChangeListener(this)
            // Each picked subject's choices share the height below the subject picker and scroll in it.
            binding.applyInfoLl.addView(
                applyInfoView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                ).also { p ->
                    p.topMargin = dpToPx(8f)
                    applyInfoView.setPadding(dpToPx(12f), 0, dpToPx(12f), 0)
                }
            )
        }
        cancelApplyGrade?.let {
            var applyInfoView: ApplyInfoComponentView? = null
            // Matches by subjectName and stops at the first hit; the subject picker is skipped
            // because it fails the type check.
            for (view in binding.applyInfoLl.children) {
                if (view is ApplyInfoComponentView && it.subjectName == view.subjectName) {
                    applyInfoView = view
                    break
                }
            }
            applyInfoView?.let {
                // Runs before the view leaves the layout.
                it.removeSelectedTimeCycle()
                binding.applyInfoLl.removeView(it)
            }
        }
        onSelectChanged()
    }

    private fun returnToMain() {
        // With an invalid token the activity stays open and posts no refresh event.
        if (TokenInvalidActivity.isTokenInvalid) return
        // Posts the list refresh first, then reopens the main screen with CLEAR_TOP so the
        // activities above an existing main instance are cleared.
        LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
        startActivity(
            Intent(
                this,
                MainUtil.getMainActivityClass()
            ).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        )
        finish()
    }

    fun submitApply() {
        val gradeId = applySelectInfo.gradeInfo.id
        val list = ArrayList<ApplySubmit>()
        binding.applyInfoLl.children.forEach {
            if (it is ApplyInfoComponentView) {
                val selectInfo = it.selectInfo
                val id = gradeId
                val subject = it.subjectName
                // Missing choices become empty strings or 0, so each row has non-null values; for
                // example, a subject with no time cycle picked is sent with cycleDay 0.
                val mode = selectInfo.levelInfo.key ?: ""
                val modeField = selectInfo.modeInfo.mode ?: ""
                val cycleDay = selectInfo.timeCycleInfo.cycleDayCode ?: 0
                val timeStamp = selectInfo.timeCycleInfo.period ?: ""
                val firstTime = selectInfo.firstDateInfo.startTime ?: ""
                val submit = ApplySubmit(
                    id,
                    subject,
                    mode,
                    modeField,
                    cycleDay,
                    timeStamp,
                    firstTime
                )
                list.add(submit)
            }
        }
        // Without any subject the grade alone is submitted
        if (list.isEmpty()) {
            // The fallback row uses 0 when the grade has no id and null for every subject field.
            list.add(
                ApplySubmit(
                    gradeId ?: 0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
            )
        }
        // The loading dialog is dismissed in the submitResult observer on both success and
        // failure.
        LoadingManager.attach(this).showDefaultLoading()
        viewModel.submit(ApplySubmitList(list))
    }

    override fun onSelectChanged() {
        // For example, 0 selected subjects posts the no-subject message and 2 selected posts null;
        // postValue means observers may receive the value later rather than at once.
        val size = subjectView?.getSelectedCount() ?: 0
        val msg = if (size > 0) null else "未选择科目"
        viewModel.errorMessage.postValue(msg)
    }

    override fun initObserver() {
        viewModel.gradeList.observe(this) {
            // Every grade emission moves the form back to step 0.
            viewModel.selectedIndex.value = 0
            binding.headLayout.showContent()
            if (it.isSuccess()) {
                val list = it.data
                if (list.isNullOrEmpty()) {
                    // A successful but empty result is shown as an error with code 0.
                    binding.headLayout.showError(ApiException(0, "未获取到可报名的信息"))
                } else {
                    val data = arrayListOf<Any>()
                    // The title row comes first, then one row per grade built from its display
                    // name and grade value.
                    data.add(GroupTitleName2("请选择年级", ""))
                    list.forEach { value ->
                        data.add(TreeGroupGradeInfo(value.gradeCh, value.grade))
                    }
                    adapter.setList(data)
                }
            } else {
                binding.headLayout.showError(it.error)
            }
        }
        viewModel.subjectList.observe(this) {
            binding.headLayout.showContent()
            // Each emission moves to step 1 and adds a new picker, which is why the back step
            // clears applyInfoLl.
            viewModel.selectedIndex.value = 1
            val subjectView = ApplySelectSubjectComponentView(this)
            // applyStatus 1 gives status 1, and any other value gives 2.
            val status = if (viewModel.applyCheck.applyStatus == 1) {
                1
            } else {
                2
            }
            subjectView.setList(it, status) { selectApplyGrade, cancelApplyGrade ->
                onSubjectSelectedChange(selectApplyGrade, cancelApplyGrade)
            }
            binding.applyInfoLl.addView(
                subjectView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { p ->
                    subjectView.setPadding(dpToPx(12f), 0, dpToPx(12f), 0)
                }
            )
            this.subjectView = subjectView
        }
        viewModel.submitResult.observe(this) {
            // Dismissed before branching so that both outcomes end the loading state.
            LoadingManager.dismiss()
            if (it.isSuccess()) {
                ToastUtils.showToast("申请成功")
                returnToMain()
            } else {
                // On failure the user stays on the form with the selections intact and can submit
                // again.
                ToastUtils.showToast(it.error?.errorMessage)
            }
        }
    }

    override fun initView() {
        initApplyCheck()
        binding.setViewModel(viewModel)
        // Retry repeats the same initial fetch that initApplyCheck made.
        binding.headLayout.setRetryListener {
            binding.headLayout.showLoading()
            viewModel.getApplyInfo()
        }
        binding.setClickListener(this)
        binding.listView.layoutManager =
            FlexboxLayoutManager(this).also {
                // 0 is Flexbox's row direction, so grade rows flow left to right and wrap.
                it.flexDirection = 0
            }
        (binding.listView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.listView.overScrollMode = View.OVER_SCROLL_NEVER
        adapter.addItemBinder(
            TreeGroupGradeInfo::class.java,
            TreeGroupBinder(applySelectInfo) { info ->
                onSelectGrade(info)
            },
            null
        )
        adapter.addItemBinder(
            GroupTitleName2::class.java,
            GroupTitleName2Binder(),
            null
        )
        binding.listView.adapter = adapter
    }

    override fun onBackPressed() {
        // From the subject step, back returns to the grade step
        if (viewModel.selectedIndex.value == 1) {
            // Clears the picker, the option views and the stored time cycles, so that the next
            // selectGrade rebuilds step 1 from scratch.
            viewModel.selectedIndex.value = 0
            binding.applyInfoLl.removeAllViews()
            viewModel.timeCycleInfos.clear()
            binding.applyText.text = "下一步"
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.submit_apply -> {
                // At step 0 the button only advances once a grade with an id is chosen, and
                // otherwise does nothing; at step 1 it submits.
                if (viewModel.selectedIndex.value == 0 && applySelectInfo.gradeInfo.id != null) {
                    binding.applyText.text = "提交"
                    viewModel.selectGrade(applySelectInfo.gradeInfo)
                } else if (viewModel.selectedIndex.value != 0) {
                    submitApply()
                }
            }
        }
    }

    override fun getViewModelClass(): Class<ProxyApplyViewModel> {
        return ProxyApplyViewModel::class.java
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_proxy_apply
    }
}
