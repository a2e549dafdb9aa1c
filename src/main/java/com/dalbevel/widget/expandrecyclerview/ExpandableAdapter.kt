package com.dalbevel.widget.expandrecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter of groups that open to show their children. Rows are laid out group by
 * group: a group row, then its children while it is expanded. A tap on a group row opens or closes
 * it; the group row is then rebound with a payload, so a subclass can leave its indicator to
 * [onGroupViewHolderExpandChange], which gets the animation time.
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.Item> : RecyclerView.Adapter<VH>() {

    /** The view holder of group and child rows. */
    abstract class Item(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val expandedGroups = mutableSetOf<Int>()
    private val groupViewTypes = mutableSetOf<Int>()
    private var recyclerView: RecyclerView? = null

    abstract fun getGroupCount(): Int

    abstract fun getChildCount(groupPosition: Int): Int

    abstract fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): VH

    abstract fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): VH

    abstract fun onBindGroupViewHolder(holder: VH, groupPosition: Int, isExpanded: Boolean, payloads: List<Any?>)

    abstract fun onBindChildViewHolder(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any?>)

    /** View type of a group row; it must differ from every child view type. */
    open fun getGroupItemViewType(groupPosition: Int): Int = 1

    /** View type of a child row; it must differ from every group view type. */
    open fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int = -1

    /** A group opened or closed; [animDuration] is 0 when it changed without animation. */
    open fun onGroupViewHolderExpandChange(holder: VH, groupPosition: Int, animDuration: Long, expand: Boolean) {
    }

    /** A group opened or closed. */
    open fun onGroupExpandChanged(groupPosition: Int, expand: Boolean) {
    }

    fun isExpand(groupPosition: Int): Boolean = groupPosition in expandedGroups

    fun expandGroup(groupPosition: Int, anim: Boolean = false) {
        setExpand(groupPosition, true, anim)
    }

    fun collapseGroup(groupPosition: Int, anim: Boolean = false) {
        setExpand(groupPosition, false, anim)
    }

    fun collapseAll() {
        if (expandedGroups.isEmpty()) return
        expandedGroups.clear()
        notifyDataSetChanged()
    }

    /** Redraws every row after the data changed. */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    /** Redraws one child row, when its group is open. */
    fun refreshChild(groupPosition: Int, childPosition: Int) {
        getExpandPosition(groupPosition, childPosition)?.let { notifyItemChanged(it) }
    }

    /** Adapter position of the child row, or null while its group is closed or out of range. */
    fun getExpandPosition(groupPosition: Int, childPosition: Int): Int? {
        if (groupPosition !in 0 until getGroupCount() || !isExpand(groupPosition)) return null
        if (childPosition !in 0 until getChildCount(groupPosition)) return null
        return groupAdapterPosition(groupPosition) + 1 + childPosition
    }

    override fun getItemCount(): Int {
        var count = 0
        for (group in 0 until getGroupCount()) {
            count += 1 + if (isExpand(group)) getChildCount(group) else 0
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        val (group, child) = locate(position)
        return if (child < 0) {
            getGroupItemViewType(group).also { groupViewTypes.add(it) }
        } else {
            getChildItemViewType(group, child)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return if (viewType in groupViewTypes) {
            onCreateGroupViewHolder(parent, viewType)
        } else {
            onCreateChildViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val (group, child) = locate(position)
        if (child < 0) {
            holder.itemView.setOnClickListener {
                val current = holder.bindingAdapterPosition
                if (current == RecyclerView.NO_POSITION) return@setOnClickListener
                val groupPosition = locate(current).first
                setExpand(groupPosition, !isExpand(groupPosition), true)
            }
            onBindGroupViewHolder(holder, group, isExpand(group), payloads)
        } else {
            onBindChildViewHolder(holder, group, child, payloads)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private fun setExpand(groupPosition: Int, expand: Boolean, anim: Boolean) {
        if (groupPosition !in 0 until getGroupCount() || isExpand(groupPosition) == expand) return
        val position = groupAdapterPosition(groupPosition)
        val childCount = getChildCount(groupPosition)
        if (expand) {
            expandedGroups.add(groupPosition)
            notifyItemRangeInserted(position + 1, childCount)
        } else {
            expandedGroups.remove(groupPosition)
            notifyItemRangeRemoved(position + 1, childCount)
        }
        notifyItemChanged(position, EXPAND_PAYLOAD)
        @Suppress("UNCHECKED_CAST")
        (recyclerView?.findViewHolderForAdapterPosition(position) as? VH)?.let {
            onGroupViewHolderExpandChange(it, groupPosition, if (anim) ANIM_DURATION else 0L, expand)
        }
        onGroupExpandChanged(groupPosition, expand)
    }

    private fun groupAdapterPosition(groupPosition: Int): Int {
        var position = 0
        for (group in 0 until groupPosition) {
            position += 1 + if (isExpand(group)) getChildCount(group) else 0
        }
        return position
    }

    /** Group and child index of an adapter position; the child is -1 for a group row. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        for (group in 0 until getGroupCount()) {
            val size = 1 + if (isExpand(group)) getChildCount(group) else 0
            if (position < start + size) return group to position - start - 1
            start += size
        }
        throw IndexOutOfBoundsException("position $position, item count $start")
    }

    private companion object {
        const val ANIM_DURATION = 300L
        val EXPAND_PAYLOAD = Any()
    }
}
