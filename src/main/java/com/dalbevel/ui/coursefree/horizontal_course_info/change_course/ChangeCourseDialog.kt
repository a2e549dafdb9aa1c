/*
 * Shows a full-screen picker where the user drills down from school stage to subject, textbook
 * term and level, then hands the chosen course code to a callback. The Builder owns the dialog,
 * the inflated binding and the current selections. build() must run first, because it inflates the
 * binding that every other method reads. requestInfo loads the subjects for every stage into the
 * first column. Each selection handler then creates the next column's adapter and auto-selects
 * that column's default item, so one selection cascades down to the last column. The confirm
 * button checks the chain, picks a code, sends a statistics event and dismisses.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.change_course

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util2.ClickThrottle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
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
import com.dalbevel.statistics.StUploader
import com.dalbevel.utils.UserUtils
import app.common.GradeStageMap
import app.databinding.CourseSelectBinding
import app.databinding.ListPageBinding
import app.dialog4.FullScreenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService as JdApiService
import result.RetrofitClient
import app.util2.ToastUtils

/**
 * The constructor is private, so instances come from Builder. The simple version slides in from
 * the bottom; the other uses a theme without animation.
 */
class ChangeCourseDialog private constructor(isSimpleVersion: Boolean, context: Activity) :
    FullScreenDialog(
        context,
        if (isSimpleVersion) R.style.DialogTheme_BottomIn else R.style.DialogTheme_NoAnim
    ) {
    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * courseCode is the code of the current course and is compared with the chosen code on
     * confirm. grade picks the initially selected stage. changeCourse receives the chosen code and
     * the level id, which is null when no level is selected.
     */
    class Builder(
        private val context: FragmentActivity,
        private val courseCode: String,
        private val year: String,
        private val grade: String,
        isSimpleVersion: Boolean = true,
        private val changeCourse: (code: String, levelId: Int?) -> Unit,
    ) : View.OnClickListener {


        /**
         * Created when the Builder is constructed, so each Builder owns one dialog and build()
         * returns that same instance.
         */
        private val dialog = ChangeCourseDialog(isSimpleVersion, context)

        /**
         * These hold the current selection in each column. The cascade handlers set them, and the
         * confirm branch of onClick reads them.
         */
        private var gradeType: GradeType? = null
        private var subject: ChangeCourseSubject? = null
        private var term: ChangeCourseTerm? = null
        private var level: ChangeCourseLevel? = null

        /**
         * requestInfo writes each stage's subjects into these same objects. The list itself keeps
         * all three stages in this order.
         */
        private var gradeList = listOf(
            GradeType("高中"),
            GradeType("初中"),
            GradeType("小学")
        )

        /**
         * Assigned in build(). Reading it before build() throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var binding: ListPageBinding

        private fun initData() {
            val adapter = ChangeCourseDialogAdapter(::onClickGrade)
            binding.listRecyclerView.adapter = adapter
            requestInfo()
        }

        private fun initListeners() {
            binding.onClickHandler = this
            // Retry runs the whole request again, including the 500 ms throttle inside
            // requestInfo.
            binding.stateLayout.setRetryListener { requestInfo() }
            // The agent flag read here also decides what tip_btn does, so the label and the
            // button's behaviour change together.
            binding.actionText.text = if (DataStoreProperty.userWechatInfo.isAgent == 1) "没找到我的课本？"
            else "版本不对？"
        }

        private fun onClickGrade(item: ChangeCourseSelectEntity) {
            // The cast smart-casts item for the rest of the method. Any other entity subtype would
            // throw ClassCastException.
            item as GradeType
            gradeType = item
            // A new adapter for each stage click replaces the subject column, which also drops the
            // old column's selectedItem.
            val adapter = ChangeCourseDialogAdapter(::onClickSubject)
            binding.tabRecyclerView.adapter = adapter
            adapter.setList(item.subjects)
            item.subjects?.let {
                // Prefer the default subject, otherwise the first one
                val default = it.firstOrNull { subject -> subject.default } ?: it.firstOrNull()
                default?.let { selected ->
                    adapter.selectedItem.set(selected)
                    // Setting selectedItem does not fire onItemClick, so the handler is called by
                    // hand. Here that is onClickSubject, which goes on to fill the term and level
                    // columns.
                    adapter.onItemSelected?.invoke(selected)
                    binding.tabRecyclerView.scrollToPosition(it.indexOf(selected))
                }
            }
            // With no subjects, the lower columns would still show the previous stage's data, so
            // they are emptied. The placeholder adapters exist only so that setList has a target.
            if (item.subjects.isNullOrEmpty()) {
                if (binding.filterRecyclerView.adapter == null) {
                    binding.filterRecyclerView.adapter = ChangeCourseDialogAdapter(::onClickGrade)
                }
                if (binding.gridRecyclerView.adapter == null) {
                    binding.gridRecyclerView.adapter = ChangeCourseDialogAdapter(::onClickGrade)
                }
                (binding.filterRecyclerView.adapter as ChangeCourseDialogAdapter).setList(null)
                (binding.gridRecyclerView.adapter as ChangeCourseDialogAdapter).setList(null)
            }
        }

        /**
         * Last column in the chain, so choosing a level opens nothing further.
         */
        private fun onClickLevel(item: ChangeCourseSelectEntity) {
            level = item as ChangeCourseLevel
        }

        private fun onClickSubject(item: ChangeCourseSelectEntity) {
            item as ChangeCourseSubject
            subject = item
            val adapter = ChangeCourseDialogAdapter(::onClickTerm)
            binding.filterRecyclerView.adapter = adapter
            adapter.setList(item.terms)
            // terms is not nullable, so this block always runs. An empty list yields a null
            // default and nothing is selected.
            item.terms.let {
                val default = it.firstOrNull { term -> term.default } ?: it.firstOrNull()
                default?.let { selected ->
                    adapter.selectedItem.set(selected)
                    adapter.onItemSelected?.invoke(selected)
                    binding.filterRecyclerView.scrollToPosition(it.indexOf(selected))
                }
            }
            // Clearing term and level makes confirm report a missing version instead of sending a
            // term from another subject.
            if (item.terms.isEmpty()) {
                term = null
                level = null
                if (binding.gridRecyclerView.adapter == null) {
                    binding.gridRecyclerView.adapter = ChangeCourseDialogAdapter(::onClickGrade)
                }
                (binding.gridRecyclerView.adapter as ChangeCourseDialogAdapter).setList(null)
            }
        }

        private fun onClickTerm(item: ChangeCourseSelectEntity) {
            item as ChangeCourseTerm
            term = item
            // Reset before the new levels load, so a level from the previous term is never paired
            // with this one. Auto-selection sets it again when the list is not empty.
            level = null
            // Rows for courseType 1 may wrap to 3 lines; all other rows wrap to 2.
            val adapter = ChangeCourseDialogAdapter(::onClickLevel, if (item.courseType == 1) 3 else 2)
            binding.gridRecyclerView.adapter = adapter
            adapter.setList(item.levels)
            item.levels.let {
                val default = it.firstOrNull { level -> level.default } ?: it.firstOrNull()
                default?.let { selected ->
                    adapter.selectedItem.set(selected)
                    adapter.onItemSelected?.invoke(selected)
                    binding.gridRecyclerView.scrollToPosition(it.indexOf(selected))
                }
            }
        }

        private fun requestInfo() {
            // Ignore repeated calls within 500 ms
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/coursefree/horizontal_course_info/change_course/ChangeCourseDialog\$BuilderrequestInfo()V",
                    500L
                )
            ) {
                return
            }
            binding.stateLayout.showLoading()
            // Read once, before the coroutine starts. A null flag counts as false.
            val newHome = DataStoreProperty.commonConfig.styles.newHome == true
            // Launched in the activity's lifecycleScope, so the work is cancelled when the
            // activity is destroyed.
            context.lifecycleScope.launch(Dispatchers.IO) {
                var shownGrades = gradeList
                // The subject requests run one after another, one per stage. shownGrades stays the
                // full list unless every request completes.
                val dataWrapper = HttpRequest.withDataWrapper {
                    gradeList.forEach { grade ->
                        grade.subjects =
                            RetrofitClient.getService(JdApiService::class.java).getCourseFilterForUser(
                                grade.name,
                                courseCode,
                                newHome
                            )
                    }
                    // Drops grades with no subjects from this result only; gradeList keeps every
                    // grade, so a later retry requests them all again.
                    shownGrades = gradeList.filter { !it.subjects.isNullOrEmpty() }
                }
                // View updates must happen on the main thread.
                withContext(Dispatchers.Main) {
                    binding.stateLayout.showContent()
                    if (dataWrapper.isSuccess()) {
                        if (binding.listRecyclerView.adapter == null) {
                            binding.listRecyclerView.adapter = ChangeCourseDialogAdapter(::onClickGrade)
                        }
                        (binding.listRecyclerView.adapter as ChangeCourseDialogAdapter).apply {
                            setList(shownGrades)
                            // A grade with no mapping falls back to the stage named first in
                            // gradeList. If that stage was filtered out for having no subjects,
                            // nothing is selected and the lower columns are not refilled.
                            val stageName = GradeStageMap.gradeToStage[grade] ?: "高中"
                            val item = shownGrades.firstOrNull {
                                it.name == stageName
                            }
                            item?.let {
                                selectedItem.set(item)
                                // Calling the handler starts the cascade through onClickGrade down
                                // to the level column.
                                onItemSelected?.invoke(item)
                            }
                        }
                    } else {
                        // Shows the error state, and its retry listener calls requestInfo again.
                        binding.stateLayout.showError(ApiException(0, "获取数据失败"))
                    }
                }
            }
        }

        private fun uploadSt(operationType: Int, dataSource: Int) {
            // Uses GlobalScope, so the upload keeps running after the dialog is dismissed. Its
            // result is not used.
            GlobalScope.launch(Dispatchers.IO) {
                HttpRequest.withDataWrapper {
                    val map = StEventMap().changeCourseEvent(operationType, dataSource)
                    StUploader.upload(map.map)
                }
            }
        }

        fun build(): ChangeCourseDialog {
            val inflater = LayoutInflater.from(context)
            // Inflated without a parent; setContentView then supplies match-parent layout params.
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_change_course, null, false)
            dialog.setContentView(
                binding.root,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            // Back presses and outside touches do not close the dialog. The cancel and confirm
            // buttons dismiss it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // Listeners come first, so the click handler and the retry action are in place before
            // requestInfo shows loading or an error.
            initListeners()
            initData()

            return dialog
        }

        override fun onClick(v: View?) {
            // All buttons share one throttle key, so any click within 500 ms of the previous one
            // is ignored.
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/coursefree/horizontal_course_info/change_course/ChangeCourseDialog\$BuilderonClick(Landroid/view/View;)V",
                    500L
                )
            ) return
            when (v?.id) {
                R.id.confirm_btn -> {
                    // This check runs before the others. Example: a term with two levels and none
                    // selected shows the level prompt. A term with an empty level list passes with
                    // level null.
                    if (level == null && !term?.levels.isNullOrEmpty()) {
                        ToastUtils.showToast("请选择层次")
                        return
                    }
                    if (gradeType == null) {
                        ToastUtils.showToast("请选择学段")
                        return
                    }
                    if (subject == null) {
                        ToastUtils.showToast("请选择科目")
                        return
                    }
                    if (term == null) {
                        ToastUtils.showToast("请选择版本")
                        return
                    }
                    // courseType 0 takes the term's own code. Any other value, including null,
                    // takes the selected level's specialCode. With no level selected, that gives
                    // null, which the next check rejects.
                    val code = if (term?.courseType == null || term?.courseType != 0) {
                        val courseCode = level?.specialCode
                        courseCode
                    } else {
                        val code = term?.code
                        code
                    }
                    if (code.isNullOrEmpty()) {
                        ToastUtils.showToast("版本信息错误")
                        return
                    }
                    // The subject name is stored before the callback runs, so the callback can
                    // read it.
                    subject?.name?.let {
                        DataStoreProperty.userFilterSubjectCondition = it
                    }
                    // Example: if courseCode is "ABC123" and code is "ABC" with the default level
                    // selected, isLocal is true and dataSource is 1002. A different code or a
                    // non-default level gives 1001.
                    val isLocal =
                        courseCode.contains(code) && (level == null || level?.default == true)
                    val dataSource = if (isLocal) 1002 else 1001
                    uploadSt(operationType = 1002, dataSource = dataSource)
                    // The level id is null when the chosen term had no levels.
                    changeCourse.invoke(code, level?.levelId)
                    dialog.dismiss()
                }

                R.id.cancel_btn -> {
                    // Cancel reports the same operation type with its own data source before
                    // closing.
                    uploadSt(operationType = 1002, dataSource = 1003)
                    dialog.dismiss()
                }

                R.id.tip_btn -> {
                    if (DataStoreProperty.userWechatInfo.isAgent == 1) {
                        ToastUtils.showToast("修改版本请联系服务老师 400-555-0100")
                        return
                    }
                    val user = UserUtils.instanceHolder.user
                    // A null ischargeaccount is not equal to 1, so that user goes on to the
                    // version dialog.
                    if (user.ischargeaccount != null && user.ischargeaccount == 1) {
                        ToastUtils.showToast("修改版本请联系服务老师：400-555-0100")
                        return
                    }
                    term?.let {
                        val grade = it.grade
                        // A term whose grade is null or empty cannot switch versions, and the user
                        // gets a toast.
                        if (grade.isNullOrEmpty()) {
                            ToastUtils.showToast("专项课不支持切换版本")
                            return
                        }
                        subject?.let { su ->
                            val subjectName = su.name
                            if (subjectName != null) {
                                // After a version change, the new dialog calls requestInfo, which
                                // reloads every column from the server.
                                ChangeVersionDialog.Builder(
                                    context, year, grade, subjectName,
                                    onChanged = { requestInfo() }
                                ).build().show()
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Single-select list adapter shared by all four columns. onItemSelected is the cascade handler
     * for the column, and maxLine caps the text lines per row.
     */
    class ChangeCourseDialogAdapter(
        var onItemSelected: ((item: ChangeCourseSelectEntity) -> Unit)? = null,
        private var maxLine: Int = 2
    ) :
        BaseQuickAdapter<ChangeCourseSelectEntity, BaseDataBindingHolder<CourseSelectBinding>>(R.layout.item_change_course_adapter),
        OnItemClickListener {

        /**
         * Every row binds this same field, so setting it once updates the selection state seen by
         * all rows of the column.
         */
        val selectedItem = ObservableField<ChangeCourseSelectEntity>()

        init {
            // The adapter handles its own item clicks.
            setOnItemClickListener(this@ChangeCourseDialogAdapter)
        }

        override fun convert(
            holder: BaseDataBindingHolder<CourseSelectBinding>,
            item: ChangeCourseSelectEntity
        ) {
            val dataBinding = holder.dataBinding

            // When the holder has no binding, the row is left unbound.
            dataBinding?.apply {
                this.selectedCourse = item
                this.selectedCourseField = selectedItem
                textView3.maxLines = maxLine
                // Rows with a badge get its text, its colour and a left-to-right gradient
                // background.
                item.tagBadge?.let { badge ->
                    textView2.text = badge.text
                    textView2.setTextColor(badge.textColor)
                    textView2.background = GradientDrawable().apply {
                        orientation =
                            GradientDrawable.Orientation.LEFT_RIGHT
                        colors = intArrayOf(badge.gradientStart, badge.gradientEnd)
                        // The radius is 2 dp converted to pixels. For example, a density of 3
                        // gives 6 px.
                        cornerRadius =
                            2 * root.resources.displayMetrics.density
                    }
                    textView2.isVisible = true
                } ?: run {
                    // Hidden explicitly, because a recycled row may still show the badge of an
                    // earlier item.
                    textView2.isVisible = false
                }
                // Applies the new bindings immediately, so a recycled row does not briefly show
                // the previous item's values.
                executePendingBindings()
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Clicks update the shared selection and then call the column's handler, the same two
            // steps the handlers use for auto-selection.
            val item = data[position]
            selectedItem.set(item)
            onItemSelected?.invoke(item)
        }

    }

}
