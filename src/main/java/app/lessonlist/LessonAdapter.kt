/*
 * Lists lessons and moves one shared guide bubble onto the row whose lessonId matches
 * currentLessonId. The bubble view is inflated once, detached from any earlier parent and added to
 * that row's topLayout, and the row's holder is made non-recyclable while it shows the bubble.
 * Tapping a lesson that has a video calls onItemClick, then clears currentLessonId and detaches
 * the bubble, so later binds no longer attach it. Lessons without a video show a rounded tag
 * before their title instead of a cover, and they ignore taps.
 */
package app.lessonlist

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.databinding.LabelLessonBinding2 as LabelLessonBinding
import app.databinding.SelectableItemBinding
import app.imageload.ImageLoader
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.Label
import com.dalbevel.model.video.Lesson
import com.dalbevel.utils.dpToPx
import com.chad.library.adapter.base.module.LoadMoreModule

class LessonAdapter(
    /**被选中的课程id*/
    private var currentLessonId: String?,
    private val currentLabel: MutableLiveData<Label>,
    private var onItemClick: (Lesson) -> Unit
) : BaseQuickAdapter<Lesson, BaseDataBindingHolder<LabelLessonBinding>>(R.layout.item_course_lesson), OnItemClickListener,
    LoadMoreModule {
    init {
        setOnItemClickListener(this)
    }

    /**
     * Created lazily by ensureGuideBubbleBinding. One instance is reused for every row, so it must
     * be removed from its old parent before it is added elsewhere.
     */
    private lateinit var learnGuideBubbleBinding: SelectableItemBinding
    private fun removeGuideBubble() {
        // Runs only once per selection: after the first video tap the id is null, so later taps
        // return here.
        if (currentLessonId == null) return
        this.currentLessonId = null
        // The bubble may never have been inflated if the matching row was never bound.
        if (!::learnGuideBubbleBinding.isInitialized) return
        learnGuideBubbleBinding.root.parent?.let {
            (it as ViewGroup).removeView(learnGuideBubbleBinding.root)
        }
    }

    private fun ensureGuideBubbleBinding() {
        if (!::learnGuideBubbleBinding.isInitialized) {
            learnGuideBubbleBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_learn_guide_bubble,
                null,
                false
            )
        }
    }

    private fun attachGuideBubble(layout: ConstraintLayout, position: Int) {
        ensureGuideBubbleBinding()

        // 前两项抬高层级
        if (position < 2) {
            layout.elevation = 0.1f
        }
        // 先从原来的父布局移除
        if (learnGuideBubbleBinding.root.parent != null) {
            learnGuideBubbleBinding.root.parent?.let {
                (it as ViewGroup).removeView(learnGuideBubbleBinding.root)
            }
        }

        // setSelected receives true only for positions 0 and 1, matching the top placement below.
        learnGuideBubbleBinding.setSelected(position < 2)
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // For positions 0 and 1 the bubble hangs 20dp past the row's top edge; from position 2 on
        // it hangs 20dp past the bottom edge. The 0 given to topToTop, bottomToBottom and
        // rightToRight is ConstraintLayout's PARENT_ID.
        if (position < 2) {
            layoutParams.topToTop = 0
            layoutParams.topMargin = -20f.dpToPx()
        } else {
            layoutParams.bottomToBottom = 0
            layoutParams.bottomMargin = -20f.dpToPx()
        }
        layoutParams.rightToRight = 0
        layoutParams.rightMargin = 5f.dpToPx()
        layout.addView(learnGuideBubbleBinding.root, layoutParams)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseDataBindingHolder<LabelLessonBinding>, lesson: Lesson) {
        val binding = holder.dataBinding
        binding ?: return
        binding.setLesson(lesson)
        binding.setLabelData(currentLabel)
        if (lesson.lessonId == currentLessonId) {
            // 显示引导条泡泡时候，不能复用
            if (holder.isRecyclable) {
                holder.setIsRecyclable(false)
            }
            binding.topLayout.apply {
                // attachGuideBubble uses adapterPosition to choose the placement, so the bubble's
                // side depends on where the row currently sits.
                attachGuideBubble(this, holder.adapterPosition)
            }
        }
        binding.homeworkPlayImage.visibility = if (lesson.hasVideo) View.VISIBLE else View.GONE
        if (lesson.hasVideo) {
            ImageLoader.getInstance()
                .load(lesson.coverImg)
                .placeholder(R.drawable.place_holder_no_cover)
                .into(binding.thumbnail)
            binding.titleText.text = lesson.lessonName
        } else {
            binding.homeworkPlayImage.visibility = View.GONE
            // The title is prefixed with three characters, and the tag spans indices 0 to 3, which
            // covers exactly that prefix.
            RadiusTagSpanHelper.applyRadiusTag(
                RadiusTagSpanParam(
                    context,
                    binding.titleText,
                    "未发布${lesson.lessonName}",
                    0,
                    3,
                    tagTextSize = 10f,
                    tagHorizontalPaddingDp = 2f,
                    tagLeftMargin = 0f,
                    tagRightMargin = 4f,
                    tagTextColor = Color.parseColor("#5C617C")
                )
            )
        }
        binding.executePendingBindings()
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val lesson = data[position]
        // Lessons without a video ignore taps and keep the bubble in place.
        if (lesson.hasVideo) {
            onItemClick.invoke(lesson)
            removeGuideBubble()
        }
    }

}
