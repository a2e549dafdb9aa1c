/*
 * Shows the teachers of a course plan. The plan comes from the launching Intent and is checked
 * first. Its teaching-approach text is then shown, and the view model is asked for the plan's
 * teachers by grade and subject. The result arrives through the view model's LiveData. It fills a
 * header from the first preparation teacher and inserts rows for video-provider and answer
 * teachers into the footer layout. The frame layout switches between loading, error, empty and
 * content states, and its retry listener repeats the request.
 */
package com.dalbevel.ui.courseplan.info.teacher

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import app.databinding.BarrierImageBinding
import app.databinding.CardBaseBinding
import app.databinding.TextItemBinding2
import app.imageload.ImageLoader
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.Teacher

class CoursePlanTeacherInfoActivity : BaseActivity<CardBaseBinding, CoursePlanTeacherInfoViewModel>() {

    /**
     * Assigned only in initListener after grade and subject pass its check, so loadTeachers must
     * not run before that assignment.
     */
    lateinit var coursePlanBean: CoursePlanBean

    override fun getTitleText() = "老师介绍"

    override fun getLayoutId2() = R.layout.activity_plan_teacher_info

    override fun getViewModelClass() = CoursePlanTeacherInfoViewModel::class.java

    override fun initView() {
        // Every posted result first hides the loading indicator, then shows either the error
        // message, the empty state or the filled content.
        viewModel.teacherLiveData.observe(this) {
            binding.frameLayout.hideLoading()
            if (!it.isSuccess()) {
                binding.frameLayout.showError(it.message())
            } else {
                val teacher = it.data()
                val hasPrepTeacher = teacher?.preparationTeacher != null
                val hasVideoProviderTeacher = teacher?.videoProviderTeacher != null
                // A null preparation or video-provider list shows the empty state, while empty
                // lists still go on to render; a null answer-teacher list is treated as empty
                // further down.
                if (!hasPrepTeacher || !hasVideoProviderTeacher) {
                    showEmptyState()
                } else {
                    // Only the first preparation teacher fills the header views; an empty list
                    // leaves them untouched.
                    teacher?.preparationTeacher?.takeIf { list -> list.isNotEmpty() }?.get(0)?.run {
                        binding.records_text.setText(name)
                        binding.records_btn.setText(detailDescription)
                        binding.tip_text.setText(shortDescription)
                        ImageLoader.getInstance().placeholder(R.drawable.head_default).load(imagePath).into(binding.type_img)
                    }
                    val videoProviderTeacherPosition =
                        binding.footer_layout.indexOfChild(binding.title_text)
                    addTeacherViews(
                        teacher?.videoProviderTeacher ?: ArrayList(),
                        videoProviderTeacherPosition,
                        "主讲"
                    )
                    // Read after the video-provider rows are inserted, so this index already
                    // counts them; reading it earlier would give a stale position for the answer
                    // rows.
                    val answerTeacherPosition =
                        binding.footer_layout.indexOfChild(binding.btn)
                    addTeacherViews(
                        it.data()?.answerTeacher ?: ArrayList(),
                        answerTeacherPosition,
                        "答疑"
                    )
                }
            }
        }
    }

    override fun initListener() {
        val coursePlanBean =
            intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        // A missing extra, a null grade, or a null or empty subject ends in the empty state with
        // no request, and coursePlanBean stays unassigned.
        if (coursePlanBean?.grade == null || coursePlanBean.subject.isNullOrEmpty()) {
            showEmptyState()
            return
        }
        this.coursePlanBean = coursePlanBean
        // A missing saleMode or levelKey is passed as an empty string, which getTeachingIdea turns
        // into the label alone.
        binding.position_text.setText(
            viewModel.getTeachingIdea(
                coursePlanBean.saleMode ?: "",
                coursePlanBean.levelKey ?: ""
            )
        )
        // Retry repeats the same request for the stored plan.
        binding.frameLayout.setRetryListener {
            loadTeachers()
        }
        loadTeachers()
    }

    private fun loadTeachers() {
        binding.frameLayout.showLoading()
        // The non-null assertions rely on initListener having checked grade and subject before it
        // assigned coursePlanBean.
        viewModel.loadPlanClassTeachers(coursePlanBean.grade!!, coursePlanBean.subject!!)
    }

    private fun showEmptyState() {
        binding.frameLayout.showEmpty(
            getString(R.string.course_plan_teacher_info_empty_title),
            R.drawable.state_teacher_info_empty
        )
    }

    // Inserts the teacher rows (or an empty placeholder) right after the section header at index
    private fun addTeacherViews(list: List<Teacher>, index: Int, category: String) {
        // An empty list still gets one placeholder row that names the category, so the section is
        // never left bare.
        if (list.isEmpty()) {
            val binding = DataBindingUtil.inflate<TextItemBinding2>(
                LayoutInflater.from(this@CoursePlanTeacherInfoActivity),
                R.layout.item_plan_teacher_empty, null, false
            )
            binding.setText("暂无${category}老师")
            this.binding.footer_layout.addView(binding.root, index + 1)
        } else {
            list.forEachIndexed { index1, teacher ->
                val binding = DataBindingUtil.inflate<BarrierImageBinding>(
                    LayoutInflater.from(this@CoursePlanTeacherInfoActivity),
                    R.layout.item_plan_teacher, null, false
                )
                binding.subtitleText.setText(teacher.name)
                binding.titleText.setText(teacher.detailDescription)
                ImageLoader.getInstance().placeholder(R.drawable.head_default).load(teacher.imagePath).into(binding.coverImage)
                // Each row goes one slot after the previous one, which keeps list order: with a
                // header at index 3 and two teachers, the rows land at 4 and 5.
                this.binding.footer_layout.addView(binding.root, index + index1 + 1)
                // Only the final row hides its divider.
                if (index1 == list.size - 1) {
                    binding.divider.visibility = View.GONE
                }
            }
        }
    }

    companion object {
    }
}
