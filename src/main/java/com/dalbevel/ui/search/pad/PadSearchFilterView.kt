/*
 * Slide-in side panel that lets the user pick search filters from a three-column grid and hands
 * the picked ones to onFilterConfirmClick. show() fills the adapter with a heading, the subject
 * filters, a second heading and the grade filters, then slides the root layout in. hide() slides
 * it out, and the view becomes GONE when that animation ends. The inAnim flag is set by
 * translationXAnim and cleared by TranslationAnimListener, so show and hide ignore calls while a
 * slide is running. Item taps go through onFilterItemClick.
 */
package com.dalbevel.ui.search.pad

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.drag.SimpleAnimatorListener
import app.ui.search.FilterTextBinder
import com.zenvaro.jd100.R
import com.dalbevel.model.AdapterTitleName
import com.dalbevel.model.SearchFilter
import com.dalbevel.utils.dpToPx
import app.databinding.ListLayoutBinding as ViewSearchFilterPadBinding
import app.ui.SpaceItemDecoration
import com.chad.library.adapter.base.BaseBinderAdapter
import ui.search.StringItemBinder
import ui.search.TitleNameItemBinder

class PadSearchFilterView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewSearchFilterPadBinding

    /**
     * The adapter this starts with is replaced in init before any binder is registered, so only
     * the one built there ever reaches the RecyclerView.
     */
    private var adapter = BaseBinderAdapter()

    var onFilterConfirmClick: ((List<SearchFilter>) -> Unit)? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_search_filter_pad, this, true)
        // Tapping the top divider closes the panel without reporting any selection.
        binding.topDivider.setOnClickListener {
            hide()
        }
        adapter = BaseBinderAdapter().apply {
            addItemBinder(String::class.java, StringItemBinder(), null)
            addItemBinder(AdapterTitleName::class.java, TitleNameItemBinder(), null)
            addItemBinder(SearchFilter::class.java, FilterTextBinder(::onFilterItemClick, true), null)
        }
        // Each SearchFilter takes one of three spans and every heading takes all three, so each
        // section starts on its own row. For example, four subjects give a heading row, a full row
        // of three and a row holding one chip.
        val manager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.data[position]) {
                        is SearchFilter -> 1
                        else -> 3
                    }
                }
            }
        }
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(dpToPx(18f), true))
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        // Clears the selection on every SearchFilter in the list and redraws the grid, leaving the
        // panel open.
        binding.emptyText.setOnClickListener {
            adapter.data.forEach {
                if (it is SearchFilter) it.isSelect = false
                adapter.notifyDataSetChanged()
            }
        }
        binding.titleText.setOnClickListener {
            // Reports the selected filters in list order, with subjects before grades, and then
            // slides the panel away.
            onFilterConfirmClick?.invoke(adapter.data.filterIsInstance<SearchFilter>().filter { it.isSelect })
            hide()
        }
    }

    /**
     * This is public so TranslationAnimListener can clear it when a slide finishes.
     */
    var inAnim = false

    fun hide() {
        if (inAnim) return
        if (visibility == View.GONE) return
        translationXAnim(false)
    }

    fun show(subjects: List<SearchFilter>, grades: List<SearchFilter>) {
        if (inAnim) return
        if (visibility == View.VISIBLE) return
        translationXAnim(true)
        // The first heading is a plain String and the second is an AdapterTitleName, so each is
        // drawn by a different binder.
        adapter.setList(ArrayList<Any>().apply {
            add("科目")
            addAll(subjects)
            add(AdapterTitleName("年级"))
            addAll(grades)
        })
    }

    // Only one filter of each type can be selected at a time.
    private fun onFilterItemClick(filter: SearchFilter, i: Int) {
        if (filter.isSelect) {
            filter.isSelect = false
        } else {
            // Looks for a filter of the same type that is already selected. At most one can exist,
            // because every selection goes through this method.
            val index = adapter.data.indexOfFirst { it is SearchFilter && it.type == filter.type && it.isSelect }
            if (index != -1) {
                val old = adapter.data[index]
                if (old is SearchFilter) {
                    old.isSelect = false
                    adapter.notifyItemChanged(index)
                }
            }
            filter.isSelect = true
        }
        // Redraws the tapped chip in both branches. Tapping a selected chip leaves its type with
        // no selection.
        adapter.notifyItemChanged(i)
    }

    /**
     * When the slide ends, this hides the view only after a hide animation, reopens the panel to
     * show and hide calls, and then runs the caller's callback.
     */
    class TranslationAnimListener(private val show: Boolean, private val view: PadSearchFilterView, private val onEnd: () -> Unit) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            if (!show) view.visibility = View.GONE
            view.inAnim = false
            onEnd()
        }
    }

    private fun translationXAnim(show: Boolean, duration: Long = 400L, onEnd: () -> Unit = {}) {
        inAnim = true
        // The view must be visible during both slides, including the hide slide, so the motion can
        // be seen. The end listener sets it to GONE afterwards.
        visibility = View.VISIBLE
        // Show moves the root layout from 296 dp to the right back to 0, and hide moves it from 0
        // out to 296 dp.
        val animator = ObjectAnimator.ofFloat(binding.rootLayout, "translationX", if (show) dpToPx(296f).toFloat() else 0f, if (!show) dpToPx(296f).toFloat() else 0f).apply {
            setDuration(duration)
        }
        animator.start()
        animator.addListener(TranslationAnimListener(show, this, onEnd))
    }
}
