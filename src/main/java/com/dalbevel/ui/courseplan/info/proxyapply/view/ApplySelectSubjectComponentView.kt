/*
 * Lists subjects under a title row and lets the user pick up to maxSelectCount of them. setList
 * must run first: it sets the lateinit callback and the cap, registers the title and subject
 * binders, and fills the adapter. Each tap toggles the subject in selectedItems, which the subject
 * binder also holds, and reports it as (added, null) or (null, removed).
 */
package com.dalbevel.ui.courseplan.info.proxyapply.view

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenvaro.jd100.R
import adapter2.MultiTypeAdapter
import com.dalbevel.model.adapteritem.GroupTitleName2
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList
import courseplan.apply.adapter.GroupTitleName2Binder
import courseplan.apply.adapter.SubjectApplyBinder

class ApplySelectSubjectComponentView(context: Context) : RecyclerView(context) {
    private var adapter = MultiTypeAdapter()
    private val selectedItems = ObservableArrayList<SubjectApplyInfoList>()
    private lateinit var onSelectedChange: (SubjectApplyInfoList?, SubjectApplyInfoList?) -> Unit
    /**
     * Default cap until setList replaces it.
     */
    private var maxSelectCount = 2

    init {
        setupRecyclerView(context)
    }

    private fun onSelected(item: SubjectApplyInfoList) {
        // A tap on a subject that is already selected always removes it, even at the cap.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
            onSelectedChange(null, item)
        } else if (selectedItems.size < maxSelectCount) {
            selectedItems.add(item)
            onSelectedChange(item, null)
        }
    }

    fun setupRecyclerView(context: Context) {
        val manager = FlexboxLayoutManager(context)
        manager.flexDirection = 0
        layoutManager = manager
        (itemAnimator as SimpleItemAnimator).apply {
            supportsChangeAnimations = false
        }
        setAdapter(this@ApplySelectSubjectComponentView.adapter)
        overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        setBackgroundColor(context.resources.getColor(R.color.white))
    }

    fun getSelectedCount() = selectedItems.size
    fun setList(
        list: List<SubjectApplyInfoList>,
        maxSelectCount: Int,
        onSelectedChange: (SubjectApplyInfoList?, SubjectApplyInfoList?) -> Unit
    ) {
        this.onSelectedChange = onSelectedChange
        this.maxSelectCount = maxSelectCount
        adapter.register(GroupTitleName2::class.java, GroupTitleName2Binder(), null)
        adapter.register(
            SubjectApplyInfoList::class.java,
            SubjectApplyBinder(selectedItems, this@ApplySelectSubjectComponentView::onSelected, maxSelectCount),
            null
        )
        // The subtitle shows only when there is more than one subject and more than one can be
        // chosen.
        adapter.setData(mutableListOf<Any>(GroupTitleName2("请选择学科", if (list.size > 1 && maxSelectCount > 1) "可多选，最多可选两个学科" else "")).apply {
            addAll(list)
        })
    }
}
