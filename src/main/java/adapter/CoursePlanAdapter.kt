/*
 * Binds a mixed list of course plan entries into a list view using three row kinds keyed by
 * itemType: 1 for booked plans, 2 for plan cards and 3 for group headings. For each row, convert
 * picks the data-binding class that matches that row's layout, sets text, visibility and tag spans
 * from the CoursePlanBean, then flushes the binding. When a tip is dismissed, its reservation id
 * is written to DataStoreProperty. convert reads the same store, so a dismissed tip stays hidden
 * on later binds. Taps on rows of type 1 or 2 go to the constructor callback, and heading rows
 * ignore taps.
 */
package adapter

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvaro.jd100.R
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.utils.getColor
import com.dalbevel.utils.parseColor
import app.drag.createUniformCustomShape
import span.RadiusTagSpanHelper
import span.RadiusTagSpanParam
import app.databinding.CoursePlanItemBinding2
import app.databinding.PlanItemBinding
import app.databinding.TitleBinding

/**
 * The adapter registers itself as its own item click listener, so onItemClick below is the only
 * route from a tap to the onItemClick lambda.
 */
class CoursePlanAdapter(private val onItemClick: (CoursePlanBean) -> Unit) :
    BaseMultiItemQuickAdapter<CoursePlanBean, BaseViewHolder>(), com.chad.library.adapter.base.listener.OnItemClickListener {
    init {
        // Each type number must match the itemType values that convert and onItemClick check, or a
        // row gets the wrong layout or binding.
        addItemType(1, R.layout.item_custom_applied_list)
        addItemType(2, R.layout.item_custom_list)
        addItemType(3, R.layout.item_custom_group_title)
        setOnItemClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: CoursePlanBean) {
        if (item.itemType == 1) { //已定制
            // If the row's view has no data binding, convert returns early and the row is left
            // with whatever content it showed before.
            val binding: PlanItemBinding = BaseDataBindingHolder<PlanItemBinding>(holder.itemView).dataBinding ?: return
            //课程标题
            binding.nameText.text = buildCourseTitle(item)
            //上课时间
            if (item.startTime.isNullOrEmpty() || item.endTime.isNullOrEmpty()) {
                // The time line appears only when both ends exist, so a half-filled range is never
                // shown.
                binding.timeText.visibility = View.GONE
            } else {
                binding.timeText.visibility = View.VISIBLE
                binding.timeText.text = "${item.startTime}-${item.endTime}"
            }
            //上课进程
            if (item.progress.isNullOrEmpty()) {
                binding.durationText.visibility = View.GONE
            } else {
                binding.durationText.visibility = View.VISIBLE
                binding.durationText.text = item.progress
            }
            // The fields are set by hand above, and the bean is also handed to the layout's
            // binding variable. executePendingBindings applies it now rather than on the next
            // frame, so recycled rows don't briefly show old data.
            binding.coursePlan = item
            binding.executePendingBindings()
        } else if (item.itemType == 2) {
            val binding: CoursePlanItemBinding2 = BaseDataBindingHolder<CoursePlanItemBinding2>(holder.itemView).dataBinding ?: return
            binding.plan = item

            //课程标题
            binding.arrowImage.setImageResource(if (item.beCanceled != true) item.subjectType.drawableRes else item.subjectType.invalidDrawableRes)

            item.courseName?.let {
                // The start index is taken on the original name, but the end index is taken after
                // every 【 is removed. Both are therefore positions in the bracket-free text. For
                // example, "ab【tag】cd" gives start 2, end 5, text "abtagcd", and the tag covers
                // "tag".
                val startIndex = it.indexOf("【")
                if (startIndex < 0) {//异常情况
                    binding.priceText.text = it
                } else {
                    val plainText = it.replace("【", "")
                    val endIndex = plainText.indexOf("】")
                    val plainText2 = plainText.replace("】", "")
                    // A missing 】 gives -1, which also lands here, and the name is shown plain
                    // without brackets.
                    if (endIndex <= startIndex) {//异常情况
                        binding.priceText.text = plainText2
                    } else {
                        // courseState 30 selects a different text and background color pair for
                        // the tag than all other states.
                        val radiusTagSpanParam = RadiusTagSpanParam(
                            context = context,
                            textView = binding.priceText,
                            textContent = plainText2,
                            startPosition = startIndex,
                            endPosition = endIndex,
                            tagPadding = 1.5f, tagTextSize = 12f, tagHorizontalPaddingDp = 4f, tagVerticalPaddingDp = 2f,
                            tagLeftMargin = 0f,
                            tagTextColor = if (item.courseState == 30) parseColor("#FF4E5969") else parseColor("#FFFF7D00"),
                            tagBackgroundColor = if (item.courseState == 30) parseColor("#FFF7F8FA") else parseColor("#FFFFF7E8"),
                            tagRadius = 4f
                        )
                        RadiusTagSpanHelper.applyRadiusTag(radiusTagSpanParam)
                    }
                }
            }

            //教学安排
            if (item.isActive) {
                // In the active branch, a plan that is not fixed-time shows free-text arrangement
                // and study date. A fixed-time plan shows a lesson counter and a time range
                // instead.
                if (item.isFixTime != true) {
                    val teacherBuffer = StringBuffer("")
                    item.arrangement?.takeIf { it.isNotEmpty() }?.let {
                        teacherBuffer.append("当前安排：$it")
                    }
                    // The line break is added only if an arrangement was written, so a plan with
                    // just a study date starts without an empty line.
                    if (teacherBuffer.isNotEmpty()) teacherBuffer.append("\n")

                    item.studyDate?.takeIf { it.isNotEmpty() }?.let {
                        teacherBuffer.append("上课时间：$it")
                    }
                    binding.teacherText.text = teacherBuffer
                } else {
                    val teacherBuffer = StringBuilder(
                        "当前安排：第 ${item.currentNum} 次课/共 ${item.serviceNum}次课\n"
                    ).append(
                        "上课时间：${item.startTime}~${item.endTime}"
                    )
                    binding.teacherText.text = teacherBuffer
                }
                binding.classText.visibility = View.GONE

                //如果有tips就显示tips
                if (!item.courseTips.isNullOrEmpty() && !DataStoreProperty.hasCustomCourseShowTip(
                        item.reservationId ?: 0
                    )
                ) {
                    binding.rightLayout.visibility = View.VISIBLE
                    binding.statusText.text = item.courseTips
                    binding.rightLayout.background = createUniformCustomShape(
                        4f,
                        4f,
                        3,
                        0xFF0090F0.toInt(),
                        0.13f
                    )
                    // This click listener is set again on every bind, so a recycled row always
                    // acts on its current item.
                    binding.iconImage.setOnClickListener { onTipDismissed(binding, item, it) }//提示关闭事件
                } else {
                    binding.rightLayout.visibility = View.GONE
                }
            } else {
                // Inactive plans never show the tip area. They show study details, version or book
                // info, and level tags instead.
                binding.rightLayout.visibility = View.GONE

                if (item.isFixTime != true) {
                    val teacherBuffer = StringBuilder("")
                    item.arrangement?.takeIf { it.isNotEmpty() }?.let {
                        teacherBuffer.append("学习安排：$it")
                    }
                    if (teacherBuffer.isNotEmpty()) teacherBuffer.append("\n")

                    item.studyDate?.takeIf { it.isNotEmpty() }?.let {
                        teacherBuffer.append("建议学习日期：$it")
                    }
                    binding.teacherText.text = teacherBuffer

                    //讲义版本
                    item.applicableVersion?.takeIf { it.isNotEmpty() }?.let {
                        binding.classText.visibility = View.VISIBLE
                        val versionBuffer = StringBuilder("")
                            .append("适用于：")
                            .append(it)
                        binding.classText.text = versionBuffer
                    } ?: run {
                        binding.classText.visibility = View.GONE
                    }
                } else {
                    val teacherBuffer = StringBuilder(
                        ""
                    ).append(
                        "学习安排：共 ${item.serviceNum} 次\n"
                    ).append(
                        "学习日期：${item.startDay} ～ ${item.endDay}"
                    )
                    binding.teacherText.text = teacherBuffer

                    //教材信息
                    val versionBuffer = StringBuilder("")
                    // The book names are joined with "/", for example ["X","Y"] becomes "X/Y". An
                    // empty or absent list hides the line. The text is still set afterwards, as an
                    // empty string when the line is hidden.
                    item.bookNames?.joinToString("/")?.takeIf { it.isNotEmpty() }?.let {
                        binding.classText.visibility = View.VISIBLE
                        versionBuffer.append("适用于:")
                        versionBuffer.append(it)
                    } ?: run {
                        binding.classText.visibility = View.GONE
                    }
                    binding.classText.text = versionBuffer
                }

                val spannedStringBuilder = SpannableStringBuilder()
                // Each non-empty level name becomes its own rounded tag covering the whole name.
                // Tags are separated by single spaces, and empty names are skipped without adding
                // a separator.
                item.levels?.values?.forEach {
                    val dateString = it.name
                    if (dateString.isNullOrEmpty()) return@forEach
                    dateString.let { name ->
                        val spanned = RadiusTagSpanHelper.buildSpannedText(
                            RadiusTagSpanParam(
                                context = context, textContent = name, startPosition = 0, endPosition = name.length,
                                tagPadding = 2f, tagTextSize = 10f, tagHorizontalPaddingDp = 4f, tagVerticalPaddingDp = 2f,
                                tagLeftMargin = 0f,
                                tagTextColor = parseColor("#0090F0"),
                                tagBackgroundColor = parseColor("#E8F3FF"),
                                tagRadius = 4f
                            )
                        )

                        if (spannedStringBuilder.isNotEmpty()) spannedStringBuilder.append(" ")
                        spannedStringBuilder.append(spanned)
                    }
                }
                binding.dateText.text = spannedStringBuilder

                //  title颜色
                binding.titleText.setTextColor(
                    when (item.courseState) {
                        30 -> getColor(R.color.textBlackLow)
                        14 -> parseColor("#FFFF7D00")
                        else -> getColor(R.color.colorPrimary)
                    }
                )
            }
            binding.executePendingBindings()
        } else if (item.itemType == 3) { //标题
            // For heading rows, courseName holds the section title.
            val binding: TitleBinding = BaseDataBindingHolder<TitleBinding>(holder.itemView).dataBinding ?: return
            binding.titleText.text = item.courseName
            binding.executePendingBindings()
        }
    }

    //提示关闭事件
    private fun onTipDismissed(
        binding: CoursePlanItemBinding2,
        item: CoursePlanBean,
        view: View
    ) {
        // Hiding the layout right away gives instant feedback. Clearing courseTips and storing the
        // reservation id keep the tip hidden when this row is bound again.
        binding.rightLayout.visibility = View.GONE

        item.courseTips = null
        DataStoreProperty.addCustomCourseShowTip(item.reservationId ?: 0)
    }

    private fun buildCourseTitle(bean: CoursePlanBean): String {
        // The title joins gradeCh and saleMode, then seasonType plus termCh only when seasonType
        // is non-empty, and ends with 课. For example, gradeCh "A", saleMode "B" and a null
        // seasonType give "AB课". Null parts add nothing.
        val classText = StringBuilder()
            .append(bean.gradeCh ?: "")
            .append(bean.saleMode ?: "").toString() +
                (if (bean.seasonType.isNullOrEmpty()) "" else {
                    StringBuilder()
                        .append(bean.seasonType)
                        .append(bean.termCh ?: "").toString()
                }) + "课"

        return classText
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The view type is read from the item at the position, so heading rows (type 3) are never
        // forwarded to the callback.
        val viewType = getItemViewType(position)
        if (viewType == 2 || viewType == 1) {
            onItemClick.invoke(getItem(position))
        }
    }
}
