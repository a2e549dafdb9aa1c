/*
 * Shows Label items in a list and tracks one selected label in an ObservableField that every bound
 * item shares. Each item binding gets both that field and its own label, so the layout can compare
 * them and update when the selection changes. A tap on a new label updates the field and then
 * calls onSelect. setSelectedLabel changes the selection without calling it.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.label

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import androidx.databinding.ObservableField
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.jd100.R
import app.databinding.LabelItemBinding as ItemHorizontalLabelBinding
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import app.util2.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalbevel.model.Label

class HorizontalLabelAdapter(private val onSelect: ((label: Label) -> Unit)) :
    BaseQuickAdapter<Label, BaseDataBindingHolder<ItemHorizontalLabelBinding>>(R.layout.item_horizontal_label), OnItemClickListener {
    // Orange bubble-shaped background drawable
    private val bubbleDrawable by lazy {
        // 7dp rounded corners plus a 2dp outward triangle on the bottom edge give a speech-bubble
        // outline.
        val builder = ShapeAppearanceModel.builder()
        builder.setAllCorners(RoundedCornerTreatment())
        builder.setAllCornerSizes(DensityUtils.dp2px(context, 7f).toFloat())
        val edgeSize = DensityUtils.dp2px(context, 2f).toFloat()
        builder.setBottomEdge(BubbleCorners(edgeSize))
        MaterialShapeDrawable(builder.build()).apply {
            setTint(Color.parseColor("#F06000"))
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
            initializeElevationOverlay(this@HorizontalLabelAdapter.context)
        }
    }

    /**
     * The adapter is its own click listener, so every item tap goes through onItemClick below.
     */
    init {
        setOnItemClickListener(this)
    }

    /**
     * Starts empty, so getSelectedLabel returns null until a tap or setSelectedLabel sets it.
     */
    private val selectedLabel: ObservableField<Label> = ObservableField()

    override fun convert(holder: BaseDataBindingHolder<ItemHorizontalLabelBinding>, item: Label) {
        holder.dataBinding?.let {
            // Every item gets the same field instance, so one set() reaches all bound items.
            it.setLabelField(selectedLabel)
            it.setLabel(item)
            // Applies the bindings now, so a recycled view shows the new label before it is drawn.
            it.executePendingBindings()
        }
    }

    fun getSelectedLabel(): Label? {
        return selectedLabel.get()
    }

    fun setSelectedLabel(label: Label) {
        selectedLabel.set(label)
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val label = data[position]

        // Uses Label equality, so a repeat tap on the selected label neither reselects nor fires
        // onSelect.
        if (selectedLabel.get() == label)
            return

        selectedLabel.set(label)

        onSelect.invoke(label)
    }
}
