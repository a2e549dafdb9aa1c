package com.dalbevel.ui.coursefree.horizontal_course_info.label

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import com.microsoft.clarity.databinding.ItemHorizontalLabelBinding
import com.microsoft.clarity.e6.d
import com.microsoft.clarity.g9.g
import com.microsoft.clarity.g9.j
import com.microsoft.clarity.g9.k
import app.util2.DensityUtils
import com.microsoft.clarity.z5.b
import com.dalbevel.model.Label

/**
 * Every row binds the same selectedLabel field, so one set() redraws the highlight on all bound
 * rows without notifying the adapter.
 */
class HorizontalLabelAdapter(private val onSelect: ((label: Label) -> Unit)) :
    b<Label, BaseDataBindingHolder<ItemHorizontalLabelBinding>>(R.layout.item_horizontal_label), d {
    // Orange bubble-shaped background drawable
    private val bubbleDrawable by lazy {
        val builder = k.b()
        builder.q(j())
        builder.o(DensityUtils.dp2px(C(), 7f))
        val edgeSize = DensityUtils.dp2px(C(), 2f)
        builder.B(BubbleCorners(edgeSize))
        g(builder.m()).apply {
            setTint(Color.parseColor("#F06000"))
            a0(Paint.Style.FILL)
            c0(2)
            M(this@HorizontalLabelAdapter.C())
        }
    }

    init {
        y0(this)
    }

    private val selectedLabel: ObservableField<Label> = ObservableField()

    override fun v(holder: BaseDataBindingHolder<ItemHorizontalLabelBinding>, item: Label) {
        holder.dataBinding?.let {
            it.setSelectedLabel(selectedLabel)
            it.setLabel(item)
            // Applies the binding now, so a recycled holder never shows the previous item's label
            // for a frame.
            it.executePendingBindings()
        }
    }

    fun getSelectedLabel(): Label? {
        return selectedLabel.get()
    }

    /**
     * Changes the highlight only. onSelect is not called, unlike a tap.
     */
    fun setSelectedLabel(label: Label) {
        selectedLabel.set(label)
    }

    override fun f(
        adapter: b<*, *>, view: View, position: Int
    ) {
        val label = D()[position]

        // Tapping the label already selected does nothing, so onSelect fires only when the
        // selection changes. The match uses Label equality.
        if (selectedLabel.get() == label)
            return

        // Set before the callback, so getSelectedLabel() already returns this label inside
        // onSelect.
        selectedLabel.set(label)

        onSelect.invoke(label)
    }
}
