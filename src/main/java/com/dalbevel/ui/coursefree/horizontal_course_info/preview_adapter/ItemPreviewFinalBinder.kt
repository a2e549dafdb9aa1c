/*
 * Binds one lesson row of a preview list in one of two ways. A lesson with no sections gets a gray
 * message, optionally followed by tappable difficulty levels. Otherwise the row shows a
 * three-column grid of its sections. The chosen lesson, the chosen section and VIP graying live in
 * observable fields shared with the caller and with every nested section adapter. Section taps are
 * traced back to their lesson through this binder's adapter data, while level taps pass the level
 * ID straight to changeLevel.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.preview_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import app.databinding.ItemPreviewFinalBinding
import app.databinding.SimpleTextBinding
import com.zenvaro.jd100.R
import com.dalbevel.model.LessonNode
import com.dalbevel.model.LessonPreview
import com.dalbevel.model.SectionPreview
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.parseColor
import lesson.preview.LessonPreviewFinalItemData as LessonPreviewFinalItem
import lesson.preview.SectionPreviewAdapter as PreviewSectionAdapter
import app.ui.SpaceItemDecoration

class ItemPreviewFinalBinder(
    private val selectedLesson: ObservableField<LessonNode?>,
    private val selectedSection: ObservableField<SectionPreview?>,
    private val onItemClick: (SectionPreview, LessonNode) -> Unit,
    private val grayVip: ObservableField<Boolean?>,
    private val changeLevel: (level: Int, lessonNode: LessonNode) -> Unit
) :
    QuickDataBindingItemBinder<LessonPreviewFinalItem, ItemPreviewFinalBinding>() {

    /**
     * Appends one clickable chip per emptyDetail entry, each with a 6dp left margin, and adds
     * nothing when lessonPreview or emptyDetail is null. The caller clears the layout first, so
     * chips do not pile up across binds.
     */
    private fun bindEmptyLevels(layout: LinearLayout, lessonNode: LessonNode) {
        lessonNode.lessonPreview?.emptyDetail?.let { levels ->
            for (level in levels) {
                val b = DataBindingUtil.inflate<SimpleTextBinding>(
                    LayoutInflater.from(context), R.layout.item_preview_emtpy_level, null, false
                )
                b.tvText.text = level.name
                b.root.setOnClickListener {
                    changeLevel(level.levelID, lessonNode)
                }
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                layoutParams.setMargins(6f.dpToPx(), 0, 0, 0)
                layout.addView(b.root, layoutParams)
            }
        }
    }


    override fun convert(
        holder: BinderDataBindingHolder<ItemPreviewFinalBinding>,
        data: LessonPreviewFinalItem
    ) {
        val b = holder.dataBinding
        b.lessonNode = data.lessonNode
        b.lessonNodeField = selectedLesson as ObservableField<LessonNode>

        // True when lessonPreview is null, when its sections are null, or when the list is empty.
        // All three cases take the message branch.
        if (data.lessonNode.lessonPreview?.sections.isNullOrEmpty()) {
            b.contentLayout.visibility = View.VISIBLE
            b.recyclerView.visibility = View.GONE
            b.titleText.visibility = View.GONE
            val levels = data.lessonNode.lessonPreview?.emptyDetail
            // A recycled row may hold another lesson's text and chips, so those are removed first.
            // The message view is added before the chips so that it leads.
            b.contentLayout.removeAllViews()
            val textView = AppCompatTextView(context).apply { setTextColor(parseColor("#FF86909C")) }
            textView.textSize = 12f
            b.contentLayout.addView(textView)
            // Example: emptyDetail with two levels adds two chips and shows the fixed hint. A null
            // or empty emptyDetail shows emptyReason instead, and a null emptyReason leaves the
            // text blank.
            val emptyReason = if (levels.isNullOrEmpty()) {
                data.lessonNode.lessonPreview?.emptyReason
            } else {
                bindEmptyLevels(b.contentLayout, data.lessonNode)
                "本难度无视频课，请听其他难度"
            }
            textView.text = emptyReason
        } else {
            b.contentLayout.visibility = View.GONE
            b.recyclerView.visibility = View.VISIBLE
            b.titleText.visibility = View.VISIBLE
            // A recycled row keeps its grid adapter, layout manager and decoration, so these are
            // created only once. Adding the decoration on every bind would stack the spacing.
            val adapter = b.recyclerView.adapter as? PreviewSectionAdapter ?: run {
                val newAdapter = PreviewSectionAdapter(selectedSection, grayVip) { section ->
                    // Find the lesson that owns the clicked section
                    this@ItemPreviewFinalBinder.adapter.data.filterIsInstance<LessonPreviewFinalItem>()
                        .find {
                            it.lessonNode.lessonPreview?.sections?.any { s -> s.id == section.id }
                                ?: false
                        }?.let {
                            onItemClick(section, it.lessonNode)
                        }
                }
                b.recyclerView.adapter = newAdapter
                b.recyclerView.layoutManager = GridLayoutManager(context, 3)
                b.recyclerView.addItemDecoration(SpaceItemDecoration(8f.dpToPx(), true))
                newAdapter
            }
            adapter.setList(data.lessonNode.lessonPreview?.sections)
            adapter.showMicroTag.set(data.lessonNode.isFlat)
            adapter.typeIndex.set(data.lessonNode.lessonPreview?.textStyle)
        }


        // Applies the lesson and selection bindings now rather than on the next frame, so a
        // recycled row never briefly shows the previous lesson.
        b.executePendingBindings()
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemPreviewFinalBinding =
        ItemPreviewFinalBinding.inflate(layoutInflater, parent, false)
}
