package com.dalbevel.ui.search

import adapter2.MultiTypeAdapter
import app.ui.search.FilterTextBinder
import app.ui.search.TextBinder
import app.ui.search.TitleBinder
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import app.databinding.ListLayoutBinding
import app.drag.SimpleAnimatorListener
import com.zenvaro.jd100.R
import com.dalbevel.model.AdapterTitleName
import com.dalbevel.model.SearchFilter
import com.dalbevel.utils.dpToPx
import decoration.GridSpacingItemDecoration

class SearchFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ListLayoutBinding

    private var adapter = MultiTypeAdapter()

    init {
        init(context)
    }

    private fun init(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_search_filter, this, true
        )
        // Tapping the divider area outside the panel closes it without confirming.
        binding.topDivider.setOnClickListener { hide() }

        //adapter
        adapter = MultiTypeAdapter()
        adapter.register(String::class.java, TextBinder())
        adapter.register(AdapterTitleName::class.java, TitleBinder())
        adapter.register(SearchFilter::class.java, FilterTextBinder(this::onFilterItemClick))

        //recyclerview
        val grid = GridLayoutManager(context, 3).apply {
            // The grid has three columns: each SearchFilter takes one cell, and headers span the
            // full row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.items[position] is SearchFilter) 1 else 3
                }
            }
        }

        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(dpToPx(12f), true))
        binding.recyclerView.layoutManager = grid
        binding.recyclerView.adapter = adapter

        // Clears every selection but does not call onFilterConfirmClick; the caller learns of it
        // only on confirm.
        binding.emptyText.setOnClickListener {
            adapter.items.forEach {
                if (it is SearchFilter) it.isSelect = false
                adapter.notifyDataSetChanged()
            }
        }

        // Acts as confirm: passes the selected filters in list order, possibly an empty list, then
        // hides.
        binding.titleText.setOnClickListener {
            val selectFilters = mutableListOf<SearchFilter>()

            adapter.items.forEach {
                if (it is SearchFilter && it.isSelect) {
                    selectFilters.add(it)
                }
            }
            onFilterConfirmClick?.invoke(selectFilters)
            hide()
        }
    }

    // Only one filter per type can be selected at a time
    private fun onFilterItemClick(filter: SearchFilter, position: Int) {
        // Selecting deselects the first selected filter of the same type, keeping at most one per
        // type. Tapping a selected filter clears it, so a type may end with none.
        if (!filter.isSelect) {
            var selectedPosition = -1
            for ((t, item) in adapter.items.withIndex()) {
                if (item is SearchFilter && item.type == filter.type && item.isSelect) {
                    selectedPosition = t
                    break
                }
            }
            if (selectedPosition != -1) {
                adapter.items.let {
                    if (it[selectedPosition] is SearchFilter) {
                        with(it[selectedPosition] as SearchFilter) {
                            isSelect = false
                            adapter.notifyItemChanged(selectedPosition)
                        }
                    }
                }
            }
            filter.isSelect = true
        } else {
            filter.isSelect = false
        }
        adapter.notifyItemChanged(position)
    }

    /**
     * While true, show and hide calls are dropped, not queued.
     */
    var inAnim = false

    private fun animateSlide(show: Boolean, duration: Long = 400, onEnd: () -> Unit = {}) {
        inAnim = true
        // The view must be visible to slide in; it is set GONE only at the end of a hide.
        this.visibility = View.VISIBLE

        // Show moves from 296 dp off to 0 (slides in from the right); hide moves from 0 to 296 dp.
        val animator = ObjectAnimator.ofFloat(
            binding.rootLayout,
            "translationX",
            if (show) dpToPx(296f).toFloat() else 0f,
            if (!show) dpToPx(296f).toFloat() else 0f
        )
        animator.duration = duration
        animator.start()

        animator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) this@SearchFilterView.visibility = View.GONE
                this@SearchFilterView.inAnim = false
                onEnd.invoke()
            }
        })
    }

    fun hide() {
        if (inAnim) return
        if (this.visibility == View.GONE) return
        animateSlide(false)
    }

    fun showFilters(
        subjects: MutableList<SearchFilter>,
        grades: MutableList<SearchFilter>
    ) {
        if (inAnim) return
        if (this.visibility == View.VISIBLE) return
        // The list is rebuilt on every show from the passed objects, so selection comes from their
        // isSelect state.
        animateSlide(true)

        val items = mutableListOf<Any>()
        // The subject heading is a plain String (TextBinder); the grade heading is an
        // AdapterTitleName (TitleBinder).
        items.add("科目")
        items.addAll(subjects)
        items.add(AdapterTitleName("年级"))
        items.addAll(grades)
        adapter.items = items
    }

    var onFilterConfirmClick: ((List<SearchFilter>) -> Unit)? = null
}
