/*
 * Runs a cascading picker for grade, subject, term and level, then opens the chosen course. The
 * view model loads the grade list, and the observer fills the grade list and preselects one grade.
 * Each selection callback then builds a new adapter for the next list, fills it and invokes that
 * adapter's callback on a default entry, so one selection sets every lower level in turn. The four
 * selected fields hold the current chain, which the confirm button checks before it derives a
 * course code, uploads a statistic on the IO dispatcher and navigates.
 */
package com.dalbevel.ui.coursefree.list

import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.ChangeCourseLevel
import com.dalbevel.model.ChangeCourseSelectEntity
import com.dalbevel.model.ChangeCourseSubject
import com.dalbevel.model.ChangeCourseTerm
import com.dalbevel.model.GradeType
import com.dalbevel.model.StEventMap
import com.dalbevel.model.video.Course
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.coursefree.horizontal_course_info.change_course.ChangeCourseDialog
import com.dalbevel.ui.coursefree.horizontal_course_info.change_course.ChangeVersionDialog
import com.dalbevel.utils.UserUtils
import app.common.GradeStageMap
import app.databinding.ToolbarBinding
import kotlinx.coroutines.Dispatchers
import course.nav.CourseInfoNavigator
import app.runtime.CoroutineLauncher
import app.util2.ToastUtils

class ChooseCourseActivity : BaseActivity<ToolbarBinding, ChooseCourseViewModel>(),
    View.OnClickListener {

    /**
     * These fields hold the current chain of choices. They are overwritten only by the selection
     * callbacks, and only selectedLevel is explicitly cleared, when a new term is chosen.
     */
    private var selectedGrade: GradeType? = null
    private var selectedSubject: ChangeCourseSubject? = null
    private var selectedTerm: ChangeCourseTerm? = null
    private var selectedLevel: ChangeCourseLevel? = null

    companion object {
        fun start(
            context: Context,
            year: String,
            grade: String,
            courseCode: String
        ) {
            // A null newHome flag counts as off, and then the call silently opens nothing.
            if (DataStoreProperty.commonConfig.styles.newHome != true) return
            val intent = Intent(context, ChooseCourseActivity::class.java).apply {
                putExtra("grade", grade)
                putExtra("year", year)
                putExtra("courseCode", courseCode)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_choose_course

    override fun getViewModelClass(): Class<ChooseCourseViewModel> = ChooseCourseViewModel::class.java

    override fun initObserver() {
        viewModel.resultLiveData.observe(this) {
            // The content view is shown on both success and failure, and failure then replaces it
            // with the error view.
            binding.toolbarModel.stateLayout.showContent()
            if (it.isSuccess()) {
                val grades = it.data()
                val gradeAdapter: ChangeCourseDialog.ChangeCourseDialogAdapter? =
                    binding.toolbarModel.listRecyclerView.adapter as? ChangeCourseDialog.ChangeCourseDialogAdapter
                gradeAdapter?.setList(grades)
                // The "grade" extra is mapped to a stage name, and an unmapped or empty key uses
                // the fixed fallback name. If no loaded grade has that name, nothing is
                // preselected and the lower lists stay empty.
                val gradeName = GradeStageMap.gradeToStage[viewModel.keyword] ?: "高中"
                grades?.firstOrNull { g -> g.name == gradeName }?.let {
                    gradeAdapter?.selectedItem?.set(it)
                    // Invoking the callback explicitly runs onClickGrade, which starts the cascade
                    // down to the level list.
                    gradeAdapter?.onItemSelected?.invoke(it)
                }
            } else {
                binding.toolbarModel.stateLayout.showError(ApiException(0, "获取数据失败"))
            }
        }
    }

    override fun initView() {
        // Both keywords are read before the first request because the observer and the confirm
        // handler depend on them.
        viewModel.keyword = intent.getStringExtra("grade") ?: ""
        viewModel.subjectKeyword = intent.getStringExtra("courseCode") ?: ""

        binding.toolbarModel.setOnClickHandler(this)
        binding.toolbarModel.stateLayout.setRetryListener {
            viewModel.requestInfo()
        }

        // The grade adapter is created once. The subject, term and level lists get a new adapter
        // on each selection, which drops the previous list's selection state.
        val adapter = ChangeCourseDialog.ChangeCourseDialogAdapter(::onClickGrade)
        binding.toolbarModel.listRecyclerView.setAdapter(adapter)

        viewModel.requestInfo()
    }

    private fun onClickGrade(changeCourseSelectEntity: ChangeCourseSelectEntity) {
        val grade = changeCourseSelectEntity as GradeType
        selectedGrade = grade

        val adapter = ChangeCourseDialog.ChangeCourseDialogAdapter(::onClickSubject)
        binding.toolbarModel.tabRecyclerView.setAdapter(adapter)

        adapter.setList(grade.subjects)
        grade.subjects?.let { list ->
            val subject = list.firstOrNull { a -> a.default } ?: list.firstOrNull()
            if (subject != null) {
                adapter.selectedItem.set(subject)
                adapter.onItemSelected?.invoke(subject)
                binding.toolbarModel.tabRecyclerView.scrollToPosition(list.indexOf(subject))
            }
        }
        // With no subjects the cascade stops here, so the term and level lists are cleared to keep
        // the previous grade's entries from showing.
        if (grade.subjects.isNullOrEmpty()) {
            (binding.toolbarModel.filterRecyclerView.adapter as? ChangeCourseDialog.ChangeCourseDialogAdapter)?.setList(null)
            (binding.toolbarModel.gridRecyclerView.adapter as? ChangeCourseDialog.ChangeCourseDialogAdapter)?.setList(null)
        }
    }

    private fun onClickSubject(changeCourseSelectEntity: ChangeCourseSelectEntity) {
        val subject = changeCourseSelectEntity as ChangeCourseSubject
        selectedSubject = subject

        val adapter = ChangeCourseDialog.ChangeCourseDialogAdapter(::onClickTerm)
        binding.toolbarModel.filterRecyclerView.setAdapter(adapter)

        adapter.setList(subject.terms)
        subject.terms.let { list ->
            val term = list.firstOrNull { a -> a.default } ?: list.firstOrNull()
            if (term != null) {
                adapter.selectedItem.set(term)
                adapter.onItemSelected?.invoke(term)
                binding.toolbarModel.filterRecyclerView.scrollToPosition(list.indexOf(term))
            }
        }
        // With no terms onClickTerm never runs, so the level list is cleared here instead.
        if (subject.terms.isEmpty()) {
            (binding.toolbarModel.gridRecyclerView.adapter as? ChangeCourseDialog.ChangeCourseDialogAdapter)?.setList(null)
        }
    }

    private fun onClickTerm(changeCourseSelectEntity: ChangeCourseSelectEntity) {
        val term = changeCourseSelectEntity as ChangeCourseTerm
        selectedTerm = term
        // Clearing the level before the cascade means a term with no levels leaves selectedLevel
        // null, which confirm accepts only in that case.
        selectedLevel = null

        // Terms with courseType 1 pass 3 as the second adapter argument, and every other type
        // passes 2.
        val adapter = ChangeCourseDialog.ChangeCourseDialogAdapter(::onClickLevel, if (term.courseType == 1) 3 else 2)
        binding.toolbarModel.gridRecyclerView.setAdapter(adapter)

        adapter.setList(term.levels)
        term.levels.let { list ->
            val level = list.firstOrNull { a -> a.default } ?: list.firstOrNull()
            if (level != null) {
                adapter.selectedItem.set(level)
                adapter.onItemSelected?.invoke(level)
                binding.toolbarModel.gridRecyclerView.scrollToPosition(list.indexOf(level))
            }
        }
    }

    private fun onClickLevel(changeCourseSelectEntity: ChangeCourseSelectEntity) {
        val level = changeCourseSelectEntity as ChangeCourseLevel
        selectedLevel = level
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_btn -> {
                // This check fails only when the selected term has levels and none is chosen.
                if (selectedLevel == null && !selectedTerm?.levels.isNullOrEmpty()) {
                    ToastUtils.show("请选择层次")
                    return
                }
                if (selectedGrade == null) {
                    ToastUtils.show("请选择学段")
                    return
                }
                if (selectedSubject == null) {
                    ToastUtils.show("请选择科目")
                    return
                }
                if (selectedTerm == null) {
                    ToastUtils.show("请选择版本")
                    return
                }
                // courseType 0 uses the term's own code, and any other value, including null, uses
                // the level's specialCode.
                val courseCode = when (selectedTerm?.courseType) {
                    0 -> selectedTerm?.code
                    else -> selectedLevel?.specialCode
                }
                // A null or empty code stops here, for example a non-zero courseType with no level
                // selected.
                if (courseCode.isNullOrEmpty()) {
                    ToastUtils.show("版本信息错误")
                    return
                }
                selectedSubject?.name?.let { name ->
                    DataStoreProperty.userFilterSubjectCondition = name
                }
                // The match is a substring test on the incoming courseCode extra. A null level
                // counts as default, so only a level with default set to false makes this false.
                val defaultLevel = viewModel.subjectKeyword.contains(courseCode) && selectedLevel?.default != false
                // 统计
                uploadSt(1001, if (defaultLevel) 1002 else 1001)
                openCourse(courseCode, selectedLevel?.levelId)
                finish()
            }

            R.id.cancel_btn -> {
                // 统计
                uploadSt(1001, 1003)
                finish()
            }

            R.id.tip_btn -> {
                // Agent users and, below, charge-account users only get a toast with a contact
                // number and never reach the dialog.
                if (DataStoreProperty.userWechatInfo.isAgent == 1) {
                    ToastUtils.show("修改版本请联系服务老师 400-123-4567")
                    return
                }
                val analyst =
                    UserUtils.instanceHolder.user.ischargeaccount == 1
                if (analyst) {
                    ToastUtils.show("修改版本请联系服务老师：400-123-4567")
                    return
                }
                // A selected term with an empty grade is refused with a toast. With no term
                // selected, the grade lookup below returns silently.
                if (selectedTerm != null && selectedTerm?.grade.isNullOrEmpty()) {
                    ToastUtils.show("专项课不支持切换版本")
                    return
                }
                // A missing year, grade or subject name returns from onClick with no message.
                ChangeVersionDialog.Builder(
                    this,
                    intent.getStringExtra("year") ?: return,
                    selectedTerm?.grade ?: return,
                    selectedSubject?.name ?: return
                ) {
                    // After the dialog completes, the grades are reloaded, and the observer reruns
                    // the whole cascade from the preselected grade.
                    viewModel.requestInfo()
                }.build().show()
            }
        }
    }

    private fun openCourse(code: String, levelId: Int?) {
        val course = Course(code)
        // levelId may be null, for example when the term has no levels or its courseType is 0 with
        // no level chosen.
        CourseInfoNavigator.navigate(this, course, levelId = levelId)
    }

    private fun uploadSt(fromCode: Int, toCode: Int) {
        // This is fire-and-forget: the upload runs on the IO dispatcher, its result is ignored,
        // and finish() does not wait for it.
        CoroutineLauncher.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                StUploader.upload(
                    StEventMap()
                        .changeCourseEvent(fromCode, toCode)
                        .map
                )
            }
        }
    }

}
