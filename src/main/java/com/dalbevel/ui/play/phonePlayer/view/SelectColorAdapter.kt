/*
 * Binds colour choices into a quick-adapter list. Each row shows a selection mark when the item is
 * selected. Type 0 items draw a solid colour parsed from a string, and any other type draws a
 * gradient from the item's colour list.
 */
package com.dalbevel.ui.play.phonePlayer.view

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.dalbevel.model.SelectColorItem
import app.databinding.CircleColorBinding

class SelectColorAdapter :
    BaseQuickAdapter<SelectColorItem, BaseDataBindingHolder<CircleColorBinding>>(R.layout.select_color_item_layout) {
    override fun convert(
        holder: BaseDataBindingHolder<CircleColorBinding>,
        item: SelectColorItem
    ) {
        // A row without a data binding is left unbound.
        val binding = holder.dataBinding ?: return
        binding.setSelected(item.canUseColor)

        if (item.selected) {
            binding.view.visibility = View.VISIBLE
        } else
            binding.view.visibility = View.GONE

        if (item.type == 0) {
            binding.circleViewSecond.visibility = View.VISIBLE
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            binding.circleViewSecond.setSolidColor(Color.parseColor(item.color))
        } else {
            binding.circleViewSecond.visibility = View.GONE
            // Only the first circle receives the gradient, and the second circle is hidden.
            binding.circleViewFirst.setGradientColors(item.colors.toList().toIntArray())
        }
        // Forces the pending bindings, including setSelected, onto the recycled row at once rather
        // than on the next frame.
        binding.executePendingBindings()
    }
}
