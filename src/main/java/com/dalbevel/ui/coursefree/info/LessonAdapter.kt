/*
 * Binds lesson rows for a course list and overlays one guide bubble on the row whose lesson id
 * matches the highlighted id. A single lazily inflated bubble view is shared across rows. convert
 * attaches it to the matching row and pins that row so it is never recycled. A click on a video
 * lesson forwards the lesson to the callback and then detaches the bubble for good by clearing the
 * highlighted id. Video lessons get a tag and a copy of a rounded background with an arrow on its
 * bottom edge, while lessons without video show an unpublished tip on their name instead.
 */
package com.dalbevel.ui.coursefree.info

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import bubble.BubbleTipConfig
import bubble.BubbleTipHelper
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.MainApplication
import com.dalbevel.model.Label
import com.dalbevel.model.video.Lesson
import databinding.ItemCourseLessonBinding
import app.databinding.SelectableItemBinding as LayoutLearnGuideBubbleBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import util.dp2px
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment

class LessonAdapter(
    private var highlightedLessonId: String?,
    private val relatedLessonId: ObservableField<String>,
    private val currentLabelData: MutableLiveData<Label>,
    private var onItemClick: (Lesson) -> Unit
) :
    BaseQuickAdapter<Lesson, BaseDataBindingHolder<ItemCourseLessonBinding>>(
        R.layout.item_course_lesson
    ), com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.module.LoadMoreModule {

    /**
     * 用于在第一次点击后，去除已经绘制的气泡
     */

    private lateinit var learnGuideBubbleBinding: LayoutLearnGuideBubbleBinding

    /**
     * Built once as a template; every video row gets its own copy of this drawable as background.
     */
    private val bubbleDrawable by lazy {
        // Corners are rounded by 3dp and the bottom edge carries an outward 3dp triangle, filled
        // with a fixed tint.
        ShapeAppearanceModel.Builder().apply {
            setAllCorners(RoundedCornerTreatment())
            setAllCornerSizes(this@LessonAdapter.context.dp2px(3f).toFloat())
            setBottomEdge(TriangleEdgeTreatment(this@LessonAdapter.context.dp2px(3f).toFloat(), false))
        }.build().let {
            MaterialShapeDrawable(it).apply {
                setTint(Color.parseColor("#B3111111"))
                setPaintStyle(Paint.Style.FILL)
            }
        }
    }

    init {
        // The adapter is its own item click listener, so row taps reach the onItemClick override
        // below.
        setOnItemClickListener(this)
    }

    /**
     * Called with the row's root layout as receiver; position decides placement, so rows 0 and 1
     * are laid out differently from every later row.
     */
    private fun ConstraintLayout.attachBubble(position: Int) {
        inflateBubbleBinding()
        // A small elevation on rows 0 and 1 lifts them in drawing order over their sibling rows.
        if (position < 2) {
            elevation = 0.1f
        }

        // A View may have only one parent, so the shared bubble must leave any previous row before
        // addView below.
        val bubbleBindingView = learnGuideBubbleBinding.root

        // 解绑原有的气泡视图
        if (bubbleBindingView.parent != this) {
            (bubbleBindingView.parent as ViewGroup?)?.removeView(bubbleBindingView)
        }

        learnGuideBubbleBinding.setSelected(position < 2)

        val rlParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // For rows 0 and 1 the bubble hangs 20dp above the row's top edge; for later rows it hangs
        // 20dp below the bottom edge; in both cases it sits 5dp in from the right.
        if (position < 2) {
            rlParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            rlParams.topMargin =
                MainApplication.getInstance().dp2px(-20f)
        } else {
            rlParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            rlParams.bottomMargin =
                MainApplication.getInstance().dp2px(-20f)
        }
        rlParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        rlParams.rightMargin =
            MainApplication.getInstance().dp2px(5f)
        addView(bubbleBindingView, rlParams)
    }

    private fun inflateBubbleBinding() {
        // Inflated only on first need and without a parent; the same binding is reused for every
        // later attach.
        if (!this::learnGuideBubbleBinding.isInitialized) {
            // 获取气泡布局的视图的绑定类
            learnGuideBubbleBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_learn_guide_bubble,
                null,
                false
            )
        }
    }

    /**
     * 在完成引导气泡展示后，标识对应 id 的课程视频项不再绘制引导气泡
     */
    private fun detachBubble() {
        // 如果为空，说明本地已经处理过该情况了，无需删除默认气泡引导
        if (highlightedLessonId == null) {
            return
        }
        // Clearing the id first means no later convert call matches any lesson, so the bubble is
        // never attached again.
        highlightedLessonId = null

        // If the bubble was never inflated it was never attached, so there is nothing to remove.
        if (!this::learnGuideBubbleBinding.isInitialized) {
            return
        }

        // 解绑原有的气泡视图
        (learnGuideBubbleBinding.root.parent as ViewGroup?)?.removeView(learnGuideBubbleBinding.root)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseDataBindingHolder<ItemCourseLessonBinding>,
        lesson: Lesson
    ) {
        // A holder without a data binding is left unbound.
        val binding = holder.dataBinding ?: return
        binding.setLesson(lesson)
        binding.setCurrentLabelData(currentLabelData)

        // 创建引导气泡，并对根容器进行定位布局
        val isGuideLesson = lesson.lessonId == highlightedLessonId
        if (isGuideLesson) {
            // 如果 item 是引导绘制的视频课程，则不需要进行复用
            if (holder.isRecyclable) {
                // Pinning the holder stops RecyclerView from handing this view, bubble included,
                // to a different lesson.
                holder.setIsRecyclable(false)
            }

            binding.courseLessonRootCl.attachBubble(position = holder.adapterPosition)
        }

        binding.courseLessonVideoTag.visibility = if (lesson.hasVideo) View.VISIBLE else View.GONE
        if (lesson.hasVideo) {
            // Each row gets its own mutated copy, so a state change on one row's background does
            // not leak into the constant state shared with other rows.
            binding.courseLessonBubble.background = bubbleDrawable.constantState?.newDrawable()?.mutate()
            binding.setRelatedLessonId(relatedLessonId)
        } else {
            // Clearing matters because a reused view may still hold a video row's background copy.
            binding.courseLessonBubble.background = null
        }

        with(binding) {
            if (lesson.hasVideo) {
                courseLessonNameTv.text = lesson.lessonName
            } else {
                // Non-video lessons leave the name text unset here and instead anchor a tip to the
                // name view, showing the name prefixed with an unpublished label.
                BubbleTipHelper.show(
                    BubbleTipConfig(
                        this@LessonAdapter.context,
                        courseLessonNameTv,
                        "未发布${lesson.lessonName}",
                        0,
                        3,
                        textColor = Color.parseColor("#5C617C"),
                        textSize = 10f,
                        arrowRadius = 2f,
                        arrowOffset = 0f,
                        paddingStart = 4f
                    )
                )
            }
            // Applies the variables set above immediately rather than on the next frame, so the
            // row is complete before it is laid out.
            executePendingBindings()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = data[position]
        // Rows without video ignore taps; for video rows the callback runs before the guide bubble
        // is removed.
        if (item.hasVideo) {
            onItemClick.invoke(item)
            detachBubble()
        }
    }
}
