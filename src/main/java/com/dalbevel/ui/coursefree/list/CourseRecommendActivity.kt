/*
 * Shows a vertical list of recommended sections passed in through intent extras, and lets the user
 * tap one to play it. Tapping an item asks the view model to post that lesson. The view model's
 * lessonLiveData then either starts playback through PlayerUtils or shows the error message as a
 * toast. start() writes the "recommendList" and "subject" extras that initListener reads back, and
 * the screen also shows a draggable image that opens the contact-teacher helper.
 */
package com.dalbevel.ui.coursefree.list

import adapter.RecommendCourseAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.zenvaro.jd100.R
import app.databinding.DraggableImageBinding
import com.dalbevel.model.RecommendSection
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.play.utils.PlayerUtils
import app.util2.ToastUtils

class CourseRecommendActivity : BaseActivity<DraggableImageBinding, FreeSubjectViewModel>() {
    override fun getLayoutId2(): Int
        = R.layout.activity_course_recommend

    override fun getViewModelClass(): Class<FreeSubjectViewModel> = FreeSubjectViewModel::class.java

    private val adapter = RecommendCourseAdapter()

    companion object Launcher {
        // The extra keys written here must match the ones initListener reads.
        fun start(context: Context, data: ArrayList<RecommendSection>, subject: String) {
            val intent = Intent(context, CourseRecommendActivity::class.java)
            intent.putParcelableArrayListExtra("recommendList", data)
            intent.putExtra("subject", subject)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // A successful result whose data is null is ignored.
        viewModel.lessonLiveData.observe(this) {
            if (it.isSuccess) {
                val lessonResponse = it.data ?: return@observe
                PlayerUtils.playLesson(this, lessonResponse, null)
            } else ToastUtils.showToast(it.exception?.message)
        }
    }

    override fun initListener() {
        val data = intent.getParcelableArrayListExtra<RecommendSection>("recommendList")
        // If the subject extra is missing, initListener returns here, so the list, the click
        // listener and the draggable image are never set up.
        viewModel.subject = intent.getStringExtra("subject") ?: return
        with(binding.listView) {
            adapter = this@CourseRecommendActivity.adapter
            this@CourseRecommendActivity.adapter.setList(data)
            layoutManager = LinearLayoutManager(this@CourseRecommendActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        // The tapped item is cast to RecommendSection, and its id is sent together with the whole
        // adapter list.
        adapter.setOnItemClickListener { _, _, position ->
            viewModel.postRecommendLesson((adapter.data[position] as RecommendSection).id, adapter.data)
        }

        // The image becomes visible only after the subject check above has passed.
        binding.draggableImage.visibility = View.VISIBLE
        binding.draggableImage.setOnClickListener {
            ContactTeacherHelper.show(this)
        }

    }
}
