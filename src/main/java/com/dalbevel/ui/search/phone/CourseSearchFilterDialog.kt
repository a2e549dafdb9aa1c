/*
 * Bottom sheet dialog for phones that offers the same subject and grade filter grid and hands the
 * selected filters to onConfirm. The Builder builds the dialog as soon as it is constructed.
 * create() then inflates the layout, sizes the dialog and calls initView. initView wires the
 * adapter, the span lookup and the buttons, and loads the list. Item taps go through
 * onFilterItemClick, which keeps at most one selected filter per type.
 */
package com.dalbevel.ui.search.phone

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.search.FilterTextBinder
import app.ui.search.TextBinder
import app.ui.search.TitleBinder
import com.zenvaro.jd100.R
import com.dalbevel.model.AdapterTitleName
import com.dalbevel.model.SearchFilter
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayHeight
import com.dalbevel.utils.getDisplayWidth
import app.databinding.DialogSearchFilterBinding
import app.ui.SpaceItemDecoration
import app.dialog4.FullScreenDialog
import com.chad.library.adapter.base.BaseBinderAdapter

class CourseSearchFilterDialog private constructor(activity: FragmentActivity) : FullScreenDialog(activity, R.style.DialogTheme_BottomIn) {

    /**
     * Each Builder wraps exactly one dialog, which it creates when the Builder itself is
     * constructed. The subject and grade lists are loaded into the adapter as they are.
     */
    class Builder(private val context: FragmentActivity, private val onConfirm: ((List<SearchFilter>) -> Unit)?, private val subjects:List<SearchFilter>,private val grades:List<SearchFilter>) {
        private val dialog = CourseSearchFilterDialog(context)

        private lateinit var binding: DialogSearchFilterBinding

        /**
         * Call this before initView. The binding is lateinit and is only set here, so calling
         * initView first would throw.
         */
        fun create(): CourseSearchFilterDialog {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_search_filter, null, false)
            // The dialog spans the full display width and three quarters of the display height,
            // and it sits at the bottom of the window.
            dialog.setContentView(binding.root, ViewGroup.LayoutParams(getDisplayWidth(), getDisplayHeight() * 3 / 4))
            dialog.window?.attributes?.run {
                gravity = Gravity.BOTTOM
            }
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            initView()
            return dialog
        }

        private var adapter = BaseBinderAdapter()

        fun initView() {
            binding.backButton.setOnClickListener {
                dialog.dismiss()
            }
            adapter = BaseBinderAdapter().apply {
                addItemBinder(String::class.java, TextBinder(), null)
                addItemBinder(AdapterTitleName::class.java, TitleBinder(), null)
                addItemBinder(SearchFilter::class.java, FilterTextBinder(::onFilterItemClick, true), null)
            }
            val manager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Filter chips take one of three columns and headings take the full row.
                        // For example, five grades give one row of three and one row of two under
                        // their heading.
                        return when (adapter.data[position]) {
                            is SearchFilter -> 1
                            else -> 3
                        }
                    }
                }
            }
            binding.recyclerView.addItemDecoration(SpaceItemDecoration(dpToPx(12f), true))
            binding.recyclerView.layoutManager = manager
            binding.recyclerView.adapter = adapter
            // Clears every selection and redraws the list, leaving the dialog open.
            binding.subtitleText.setOnClickListener {
                adapter.data.forEach {
                    if (it is SearchFilter) it.isSelect = false
                    adapter.notifyDataSetChanged()
                }
            }
            binding.titleText.setOnClickListener {
                // Passes only the selected filters, in list order, and then dismisses the dialog.
                onConfirm?.invoke(adapter.data.filterIsInstance<SearchFilter>().filter { it.isSelect })
                dialog.dismiss()
            }
            adapter.setList(ArrayList<Any>().apply {
                add("科目")
                addAll(subjects)
                add(AdapterTitleName("年级"))
                addAll(grades)
            })
        }

        // Only one filter of each type can be selected at a time.
        private fun onFilterItemClick(filter:SearchFilter, i:Int){
            if (filter.isSelect) {
                filter.isSelect = false
            } else {
                // Finds any filter of the same type that is already selected, so it can be cleared
                // and redrawn before the tapped one takes its place.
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
            // The tapped chip is redrawn whether it was just selected or just deselected.
            adapter.notifyItemChanged(i)
        }
    }
}
