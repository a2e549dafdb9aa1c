/*
 * Shows a course's name, teachers and levels on one screen, built from Intent extras. launch packs
 * the data into the Intent, and initListener unpacks it with the same keys. It then appends views
 * to introLl in a fixed order: a bold header only when there are teachers, one row per teacher,
 * then one row per level. A placeholder text is shown only when both lists are null or empty.
 */
package com.dalbevel.ui.coursefree.info

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.CourseIntroBindingBase
import app.databinding.CourseIntroLevelBinding
import app.databinding.ItemCourseIntroTeacherBinding
import app.imageload.ImageLoader
import com.zenvaro.jd100.R
import com.dalbevel.model.Level
import com.dalbevel.model.Teacher
import com.dalbevel.utils.dpToPx

class CourseIntroActivity : BaseActivity<CourseIntroBindingBase, BaseViewModel>() {
    companion object {
        /**
         * The extra keys here must match the ones read in initListener. The lists are read back
         * with getParcelableArrayListExtra, so Level and Teacher must be Parcelable.
         */
        fun launch(
            context: Context,
            titleName: String?,
            courseDesc: String,
            levels: ArrayList<Level>?,
            teachers: ArrayList<Teacher>?,
        ) {
            Intent(context, CourseIntroActivity::class.java).apply {
                putExtra("titleName", titleName)
                putExtra("levelList", levels)
                putExtra("courseDesc", courseDesc)
                putExtra("teacherList", teachers)
                context.startActivity(this)
            }
        }
    }

    private var titleName: String? = null
    private var courseDesc: String? = null
    private var levels: List<Level>? = null
    private var teachers: List<Teacher>? = null

    override fun initListener() {
        titleName = intent.getStringExtra("titleName")
        levels = intent.getParcelableArrayListExtra("levelList")
        courseDesc = intent.getStringExtra("courseDesc")
        teachers = intent.getParcelableArrayListExtra("teacherList")

        binding.courseNameTv.text = titleName
        // Null and empty lists are treated alike, so the placeholder appears for missing extras as
        // well as for empty ones.
        binding.courseIntroNoTv.visibility =
            if (levels.isNullOrEmpty() && teachers.isNullOrEmpty()) View.VISIBLE else View.GONE

        //有授课老师
        if (!teachers.isNullOrEmpty()) {
            AppCompatTextView(applicationContext).apply {
                text = "授课老师："
                textSize = 16f
                setLineHeight(dpToPx(24f))
                setTextColor(ContextCompat.getColor(applicationContext, R.color.textBlack))
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }.let {
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The header spans the full width with a 16dp gap above it, and addView appends it
                // so it precedes the teacher rows.
                params.topMargin = dpToPx(16f)
                binding.introLl.addView(it, params)
            }
        }
        //授课老师列表
        teachers?.forEach { teacher ->
            ItemCourseIntroTeacherBinding.inflate(
                layoutInflater,
                binding.introLl,
                false
            ).apply {
                ImageLoader.create()
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .load(teacher.photo).into(avatarImage)
                setTeacher(teacher)
                // executePendingBindings applies the bound teacher at once, before the row is
                // added, rather than on the next frame.
                executePendingBindings()
                binding.introLl.addView(root)
            }
        }
        //级别列表
        levels?.forEach { level ->
            CourseIntroLevelBinding.inflate(layoutInflater, binding.introLl, false).apply {
                setLevel(level)
                executePendingBindings()
                binding.introLl.addView(root)
            }
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_course_intro
    }
}
