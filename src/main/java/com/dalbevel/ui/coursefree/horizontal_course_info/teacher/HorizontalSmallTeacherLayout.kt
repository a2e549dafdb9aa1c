/*
 * Shows a row of small circular teacher avatars that overlap by half their width. It also records
 * the teachers' ids in teacherString as one comma-joined string. setTeachers rebuilds both from
 * scratch on each call with a non-empty list, while a null or empty list only hides the view.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.teacher

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zenvaro.jd100.R
import com.dalbevel.model.Teacher
import com.dalbevel.utils.dpToPx
import app.drag.CircleBorderTransformation

class HorizontalSmallTeacherLayout : ConstraintLayout {

    /**
     * Reset and rebuilt on each non-empty setTeachers call. A null or empty list leaves it
     * untouched, so it can still hold the ids of an earlier list.
     */
    var teacherString: String? = null

    private val itemSize by lazy {
        26f.dpToPx()
    }

    /**
     * Gap between the start edges of neighbouring avatars, so each avatar covers half of the
     * previous one. This is integer division, so an itemSize of 39 px gives 19.
     */
    private val marginStep by lazy {
        itemSize / 2
    }

    fun setTeachers(teachers: List<Teacher>?) {
        if (teachers.isNullOrEmpty()) {
            visibility = GONE
            return
        }

        // Clearing the old avatars first stops repeated calls from stacking a new set over the
        // previous one.
        removeAllViews()

        visibility = VISIBLE

        // Comma-separated ids of the teachers that have one
        teacherString = ""
        teachers.forEachIndexed { index, teacher ->
            if (teacher.id == null) return@forEachIndexed
            // A comma is added only once something has been written, so ids 5, null, 7 give "5,7"
            // with no leading or doubled comma.
            if (!teacherString.isNullOrEmpty()) {
                teacherString += ","
            }
            teacherString += teacher.id
        }

        // Avatars overlap from the start; earlier ones are drawn on top
        teachers.forEachIndexed { index, teacher ->

            val imageView = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                val size = width
                // Earlier avatars get the higher elevation; from index 10 on, the value is zero or
                // below.
                elevation = 10f - index
            }

            // The default profile image, with the same circular border, serves as thumbnail,
            // placeholder and error image for the teacher photo.
            val thumbnail = Glide.with(context).load(R.drawable.teacher_profile_default)
                .apply(RequestOptions.bitmapTransform(CircleBorderTransformation(1.5f.dpToPx().toFloat(), Color.WHITE)))
            Glide.with(context).load(teacher.photo)
                .apply(RequestOptions.bitmapTransform(CircleBorderTransformation(1.5f.dpToPx().toFloat(), Color.WHITE)).placeholder(R.drawable.teacher_profile_default)
                    .error(R.drawable.teacher_profile_default))
                .thumbnail(thumbnail)
                .into(imageView)

            val lp = LayoutParams(itemSize, itemSize).apply {
                topToTop = LayoutParams.PARENT_ID
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
                // Every avatar is anchored to the parent's start and shifted by index times
                // marginStep, so index 2 starts a full itemSize in. Teachers without an id still
                // get an avatar.
                marginStart = (index * marginStep)
            }

            addView(imageView, lp)

        }

    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


}
