/*
 * Shows a list of LevelSelectInfo choices in a RecyclerView and reports taps to a listener that
 * the host sets. newInstance stores the list and an optional preselected item in the arguments.
 * initListener reads them back and installs a LevelAdapter built around that selection.
 * updateLevels and clearSelection both cast the installed adapter, so they rely on initListener
 * having already run.
 */
package com.dalbevel.ui.coursefree.list

import adapter.LevelAdapter
import adapter.LevelSelectListener
import android.os.Bundle
import app.base.BaseFragment
import app.base.BaseViewModel
import com.zenvaro.jd100.R
import app.databinding.RecyclerBinding2

class LevelSelectFragment : BaseFragment<RecyclerBinding2, BaseViewModel>() {
    override fun getLayoutId(): Int
        = R.layout.fragment_level_select

    companion object Factory {
        fun newInstance(list: ArrayList<LevelSelectInfo>, selected: LevelSelectInfo?) = LevelSelectFragment().apply {
            val args = Bundle()
            args.putParcelableArrayList("levels", list)
            args.putParcelable("selected", selected)
            arguments = args
        }
    }

    /**
     * Set from the arguments or by updateLevels, and used only as the row count when rows are
     * redrawn.
     */
    private var levels: ArrayList<LevelSelectInfo>? = null
    private var onSelect: LevelSelectListener? = null

    fun clearSelection() {
        val adapter = binding.recyclerView.adapter as LevelAdapter
        // Clears the adapter's selection before the rows are redrawn.
        adapter.getSelectedLevelField().set(null)
        // Nothing is refreshed when the levels argument was never read. The range is the size of
        // the argument list, or of the list most recently passed to updateLevels.
        binding.recyclerView.adapter?.notifyItemRangeChanged(0, levels?.size ?: return)
    }

    /**
     * Clears the adapter's data before setting the new list, and also replaces levels so that
     * later redraws cover the new size.
     */
    fun updateLevels(listenWay: ArrayList<LevelSelectInfo>) {
        levels = listenWay
        with(binding.recyclerView.adapter as LevelAdapter) {
            data.clear()
            setList(listenWay)
        }
    }

    fun setOnSelectListener(onSelect: LevelSelectListener) {
        this.onSelect = onSelect
    }

    override fun initListener() {
        // If the levels argument is absent, initListener returns here and no adapter is installed.
        arguments?.let {
            levels = it.getParcelableArrayList<LevelSelectInfo>("levels") ?: return
        }
        val selected = arguments?.getParcelable<LevelSelectInfo>("selected")
        // On a tap, every row is redrawn and onSelect is then notified. If levels is null, the
        // lambda returns before the listener is called.
        val adapter = LevelAdapter(selected) { level, position ->
            binding.recyclerView.adapter?.notifyItemRangeChanged(0, levels?.size ?: return@LevelAdapter)
            onSelect?.onLevelSelected(level)
        }
        adapter.setList(levels)
        binding.recyclerView.adapter = adapter
    }

}
