/*
 * Adds a section-header view type (-99) and an optional footer type (-100) to a multi-item quick
 * adapter, with headerType registered for -99. Header rows skip the base binding and go to
 * bindItem or bindItemWithPayloads, with the adapter position shifted by headerLayoutCount to
 * index the data list. All other rows use the base binding.
 */
package adapter2

import com.chad.library.adapter.base.entity.SectionEntity as SectionHeaderItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class HeaderMultiItemAdapter<T : SectionHeaderItem, VH : BaseViewHolder>(
    private val headerType: Int,
    list: MutableList<T>?
) : BaseMultiItemQuickAdapter<T, VH>(list) {
    companion object {
        val FOOTER_TYPE = -100
    }

    init {
        // -99 is the item type of section headers
        addItemType(-99, headerType)
    }

    protected fun addFooterType(footerType:Int) {
        addItemType(FOOTER_TYPE,footerType)
    }

    override fun isFixedViewType(type: Int): Boolean {
        return super.isFixedViewType(type) || type == -99
    }

    /**
     * With one header view, adapter position 3 reads data item 2.
     */
    override fun onBindViewHolder(helper: VH, position: Int) {
        if (helper.itemViewType == -99) {
            bindItem(helper, getItem(position - headerLayoutCount))
        } else {
            super.onBindViewHolder(helper, position)
        }
    }

    /**
     * An empty payload list means a full rebind, so it falls back to the two-argument bind.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        if (holder.itemViewType == -99) {
            bindItemWithPayloads(holder, getItem(position - headerLayoutCount), payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    protected abstract fun bindItem(helper: VH, data: T)

    protected open fun bindItemWithPayloads(helper: VH, item: T, payloads: MutableList<Any>) {

    }
}
