/*
 * Fills a course plan list that mixes group-title rows and plan rows, choosing the layout from
 * each CoursePlanBean's itemType. For a plan row, convert binds the bean through data binding and
 * turns bracketed text in the course name into a rounded tag. It then fills either the active
 * layout (progress, schedule and a dismissible tip bubble) or the inactive layout (session count,
 * date range, book list and level tags). One ObservableField, set through setCurrentItem, is
 * handed to every plan row. Taps reach the constructor's callback only for plan rows.
 */
package com.dalbevel.ui.courseplan.list

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getColor
import com.dalbevel.utils.parseColor
import app.databinding.CoursePlanItemBinding
import app.databinding.TitleItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam

class CoursePlanAdapter(onItemClick: (CoursePlanBean) -> Unit) :
    BaseMultiItemQuickAdapter<CoursePlanBean, BaseViewHolder>(null), OnItemClickListener {

    init {
        /** 添加不同item类型的数据*/
        addItemType(CoursePlanBean.TYPE_TITLE, R.layout.item_plan_group_title)
        addItemType(CoursePlanBean.TYPE_PLAN, R.layout.item_plan_list)
        // The adapter is its own click listener, so onItemClick below can filter out title rows
        // before calling the constructor's lambda.
        setOnItemClickListener(this)
    }

    // Bottom edge whose triangle is drawn with a fixed offset of 28dp
    class BubbleEdgeTreatment(radius: Float) : TriangleEdgeTreatment(radius, false) {
        override fun getEdgePath(
            edgeLength: Float,
            edgeHeight: Float,
            edgeOffset: Float,
            shapePath: ShapePath
        ) {
            // Only the second argument is replaced. Material treats it as the point along the edge
            // where the triangle is centred, so the arrow sits 28dp from the edge's start whatever
            // height the shape passes in.
            super.getEdgePath(edgeLength, 28f.dpToPx().toFloat(), edgeOffset, shapePath)
        }
    }

    /**
     * Each call builds a fresh builder, giving 4dp rounded corners and an outward-pointing 4dp
     * triangle on the left edge, so the two bubble drawables never share a model.
     */
    private fun createBubbleShapeBuilder(): ShapeAppearanceModel.Builder {
        val builder = ShapeAppearanceModel.Builder()
        builder.setAllCorners(RoundedCornerTreatment())
        builder.setAllCornerSizes(4f.dpToPx().toFloat())
        builder.setLeftEdge(BubbleEdgeTreatment(4f.dpToPx().toFloat()))
        return builder
    }


    /**
     * Built once on first use; every row that shows a tip gets its own copy. Only the tint differs from
     * remindBubbleDrawable.
     */
    private val bubbleDrawable by lazy {
        MaterialShapeDrawable(createBubbleShapeBuilder().build()).apply {
            // The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps
            // the low 32 bits, which form the ARGB int setTint expects.
            setTint(0xFF0090F0.toInt())
            setPaintStyle(Paint.Style.FILL)
        }
    }

    private val remindBubbleDrawable by lazy {
        MaterialShapeDrawable(createBubbleShapeBuilder().build()).apply {
            setTint(0xA8000000.toInt())
            setPaintStyle(Paint.Style.FILL)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CoursePlanBean) {
        when (item.itemType) {
            CoursePlanBean.TYPE_PLAN -> {
                val binding =
                    BaseDataBindingHolder<CoursePlanItemBinding>(holder.itemView).dataBinding ?: return
                binding.coursePlan = item
                // Every plan row gets the same ObservableField, so calling setCurrentItem updates
                // all bound layouts without rebinding them.
                binding.coursePlanData = currentItem
                binding.arrowIcon.setImageResource(
                    if (item.beCanceled != true) item.subjectType.drawableRes
                    else item.subjectType.invalidDrawableRes
                )

                item.courseName?.let { s ->
                    // 位置
                    val openPosition = s.indexOf('【')
                    // Both indices refer to the text after the brackets are removed. For example,
                    // "【数学】代数" gives open 0 and close 2 in "数学代数", so the tag covers "数学". When a
                    // bracket is missing, its index is -1 and is passed on as is.
                    val closePosition = s.replace("【", "").indexOf('】')
                    val text = s.replace("【", "").replace("】", "")
                    RadiusTagSpanHelper.applyRadiusTag(
                        RadiusTagSpanParam(
                            context = context,
                            textView = binding.noticeText,
                            textContent = text,
                            startPosition = openPosition,
                            endPosition = closePosition,
                            tagBackgroundColor = if (item.courseState == CoursePlanBean.CANCELED) "#A8A8AC".parseColor() else "#5C617C".parseColor(),
                            tagTextSize = 10f,
                            tagRadius = 2f,
                            tagLeftMargin = 0f,
                            tagRightMargin = 4f,
                            tagHorizontalPaddingDp = 2f
                        )
                    )
                }


                if (item.isActive) {
                    //当前学习 课程详情
                    val timeString = StringBuilder("当前学到：第 ${item.currentNum} 次\n")
                        .append("学习日期：${item.startDay}\n")
                        .append("学习安排：${item.startTime}~${item.endTime}")
                    binding.timeText.text = timeString
                    var courseTips = item.courseTips
                    // The footer is shown or hidden on every bind because rows are recycled, and a
                    // reused view may still show a previous item's bubble.
                    if (courseTips.isNullOrEmpty()) {
                        binding.footerLayout.visibility = View.GONE
                    } else {
                        binding.footerLayout.visibility = View.VISIBLE
                        binding.tagText.text = item.courseTips
                        // newDrawable plus mutate gives this row its own drawable, so state
                        // changes made through it do not reach other rows. If constantState is
                        // null, the background is set to null.
                        binding.footerLayout.background = bubbleDrawable.constantState?.newDrawable()?.mutate()
                        binding.statusIcon.setOnClickListener {
                            binding.footerLayout.visibility = View.GONE
                            // Clearing courseTips keeps the tip hidden when this row is bound
                            // again after scrolling, because the null check above then hides the
                            // footer.
                            item.courseTips = null
                        }
                    }

                } else {
                    // This is hidden here too for the same reason: a recycled view may come from
                    // an active row.
                    binding.footerLayout.visibility = View.GONE
                    val timeString = StringBuilder("")
                        .append("学习安排：共 ${item.serviceNum} 次\n")
                        .append("学习日期：${item.startDay} ～ ${item.endDay}")
                    binding.timeText.text = timeString
                    val lessonCountString = StringBuilder("")
                    val subStr = item.bookNames?.joinToString("/")
                    // For example, bookNames ["A", "B"] gives "适用于:A/B". A null or empty list
                    // leaves the text empty.
                    if (!subStr.isNullOrEmpty()) {
                        lessonCountString.append("适用于:")
                        lessonCountString.append(subStr)
                    }
                    binding.lessonCountText.text = lessonCountString
                    // The width is read in a posted runnable because during convert a newly
                    // inflated noticeText may not be laid out yet and would report 0.
                    binding.noticeText.post {
                        binding.lessonCountText.maxWidth = binding.noticeText.width
                    }
                    val stringBuilder = SpannableStringBuilder()
                    //设置层级标签
                    item.levels?.values?.forEach {
                        // Each level name becomes a tag spanning its whole text, followed by a
                        // space, in the map's iteration order.
                        stringBuilder.append(
                            RadiusTagSpanHelper.buildSpannedText(
                                RadiusTagSpanParam(
                                    context = context,
                                    textContent = it.name.orEmpty(),
                                    startPosition = 0,
                                    endPosition = it.name.orEmpty().length,
                                    tagTextColor = "#0090F0".parseColor(),
                                    tagBackgroundColor = "#E2F4FF".parseColor(),
                                    tagTextSize = 10f,
                                    tagRadius = 2f,
                                    tagLeftMargin = 0f,
                                    tagRightMargin = 0f,
                                    tagHorizontalPaddingDp = 3f
                                )
                            )
                        )
                        stringBuilder.append(" ")
                    }
                    binding.dateText.text = stringBuilder
                }


                binding.titleText.setTextColor(
                    when (item.courseState) {
                        CoursePlanBean.UN_ACTIVE -> getColor(R.color.buttonOrange)
                        // CANCELED is also the state that turns the name tag grey above.
                        CoursePlanBean.CANCELED -> getColor(R.color.textBlackLow)
                        else -> getColor(R.color.colorPrimary)
                    }
                )


                // This applies the bound variables right away instead of on the next frame, so a
                // recycled row does not draw the old item's values.
                binding.executePendingBindings()
            }

            CoursePlanBean.TYPE_TITLE -> {
                val binding =
                    BaseDataBindingHolder<TitleItemBinding>(holder.itemView).dataBinding ?: return
                // Title rows only show courseName; other item types fall through the when and get
                // nothing.
                binding.titleText.text = item.courseName
            }
        }
    }

    private var currentItem = ObservableField<CoursePlanBean>()
    /**
     * Null is accepted and is passed straight to the shared field.
     */
    fun setCurrentItem(coursePlan: CoursePlanBean?) {
        currentItem.set(coursePlan)
    }

    private var itemClickListener: ((CoursePlanBean) -> Unit) = onItemClick

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Title rows are ignored, so the callback only ever receives plan items.
        if (getItem(position).itemType == CoursePlanBean.TYPE_PLAN) itemClickListener(getItem(position))
    }
}
