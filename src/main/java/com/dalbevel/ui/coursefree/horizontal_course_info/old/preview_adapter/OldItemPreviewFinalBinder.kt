/*
 * Binds one lesson-preview row of a RecyclerView built with the BaseRecyclerViewAdapterHelper
 * binder API. convert puts the lesson and the shared selectedLesson into the row binding, then
 * picks one of two layouts. If the lesson has no sections, it shows a text message and possibly a
 * row of level chips. Otherwise it fills a three-column grid of sections through a nested adapter,
 * which is created only when the grid has none attached and is reused after that. A section click
 * is mapped back to the lesson that owns it, and a chip click hands a level id to changeLevel, so
 * both kinds of selection leave through the constructor callbacks.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old.preview_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.zenvaro.jd100.R
import app.util2.DensityUtils as u
import decoration.GridSpacingItemDecoration as c
import app.databinding.PreviewEmptyLevelBinding as ij
import com.microsoft.clarity.nc.wp
import com.microsoft.clarity.re.d
import com.microsoft.clarity.re.h
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.OldLessonNode
import com.dalbevel.model.SectionPreview

/**
 * selectedSection and grayVip are passed to every section adapter this binder creates, and
 * selectedLesson to each row binding.
 */
class OldItemPreviewFinalBinder(
    private val selectedLesson: ObservableField<OldLessonNode>,
    private val selectedSection: ObservableField<SectionPreview>,
    private val onItemClick: (SectionPreview, lesson: OldLessonNode) -> Unit,
    private val grayVip: ObservableField<Boolean>,
    private val changeLevel: (levelId: Int, lesson: OldLessonNode) -> Unit
) : QuickDataBindingItemBinder<d, wp>() {
    override fun convert(holder: BinderDataBindingHolder<wp>, data: d) {
        val binding = holder.dataBinding
        val ld = data.a()
        binding.e0(ld)
        binding.f0(selectedLesson)
        // Both branches set visibility explicitly because a recycled row view may still carry the
        // state left by a previous lesson.
        if (DataStoreProperty.user.styles.isMicroUser) {
            binding.E.visibility = View.GONE
            binding.B.visibility = View.GONE
        } else {
            binding.E.visibility = View.VISIBLE
            binding.B.visibility = View.VISIBLE
        }
        // A null lessonPreview, null sections or an empty list all take this branch.
        if (data.a().lessonPreview?.sections.isNullOrEmpty()) {
            binding.C.visibility = View.VISIBLE
            binding.J.visibility = View.GONE
            binding.D.visibility = View.GONE
            val emptyDetail = data.a().lessonPreview?.emptyDetail
            // Clearing first stops a rebound, recycled row from stacking a second message and a
            // second set of chips.
            binding.C.removeAllViews()
            val tv: TextView = AppCompatTextView(context)
            tv.setTextColor(android.graphics.Color.parseColor("#FF86909C"))
            tv.textSize = 12f
            binding.C.addView(tv)
            // With no emptyDetail, the lesson's emptyReason is shown and may itself be null,
            // leaving the text blank. Otherwise a fixed message asks the user to try another
            // difficulty, followed by one chip per emptyDetail entry.
            if (emptyDetail.isNullOrEmpty()) {
                tv.text = data.a().lessonPreview?.emptyReason
            } else {
                tv.text = "本难度无视频课，请听其他难度"
                addEmptyLevelViews(binding.C, data.a())
            }
        } else {
            //值不为空
            //更新界面
            binding.C.visibility = View.GONE
            binding.J.visibility = View.VISIBLE
            binding.D.visibility = View.VISIBLE
            // Reuse the section adapter if already attached, otherwise create and attach one
            val adapter = (binding.J.adapter as? h) ?: h(selectedSection, grayVip) {
                // The click gives only the section, so the owning lesson is found by scanning this
                // binder's adapter data for the first d whose preview holds a section with the
                // same id. If two lessons share an id, the earlier one wins, and with no match the
                // click is dropped.
                val first = this@OldItemPreviewFinalBinder.adapter.data.find { item -> item is d && item.a().lessonPreview?.sections?.any { s -> s.id == it.id } == true }
                if (first != null) {
                    onItemClick(it, (first as d).a())
                }
            }
                .also {
                    binding.J.adapter = it
                    val layoutManager = GridLayoutManager(context, 3)
                    binding.J.layoutManager = layoutManager
                    val itemDecoration = c(u.dp2px(8f), true)
                    binding.J.addItemDecoration(itemDecoration)
                }
            // Sections are replaced on every bind, which matters when the adapter was reused from
            // another lesson.
            adapter.C0(data.a().lessonPreview?.sections)
            // Each set is skipped if the getter returns null.
            adapter.O0()?.set(!data.a().nestedLevel)
            adapter.N0()?.set(data.a().lessonPreview?.textStyle)

        }


        binding.l()
    }

    /**
     * Adds a wrap-content chip with a 6dp left margin for each emptyDetail entry, and returns
     * silently if emptyDetail is null. Clicking a chip sends that entry's levelID and the lesson
     * to changeLevel.
     */
    private fun addEmptyLevelViews(parent: LinearLayout, lesson: OldLessonNode) {
        val list = lesson.lessonPreview?.emptyDetail ?: return
        list.forEach {
            val binding =
                DataBindingUtil.inflate<ij>(LayoutInflater.from(context), R.layout.item_preview_emtpy_level, null, false)
            binding.tvText.text = it.name
            binding.root.setOnClickListener { v ->
                changeLevel(it.levelID, lesson)
            }
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(u.dp2px(6f), 0, 0, 0)
            parent.addView(binding.root, layoutParams)
        }
    }

    override fun onCreateDataBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): wp {
        return wp.b0(inflater, parent, false)
    }
}
