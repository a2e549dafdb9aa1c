/*
 * Shows a four-item action menu in a popup drawn as a white speech bubble. Each item click
 * dismisses the popup and then makes one call on the listener, so with no listener set a click
 * only closes the menu. The fourth item passes on whatever setChecked last stored, which may be
 * null. setChecked also hands that value to the binding to control its divider.
 */
package com.dalbevel.ui.courseplan.info.change

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import app.databinding.PlanPopupMenuBinding
import app.plan.PlanActionCallback

class PlanMenuPpw(activity: Activity): PopupWindow() {
    private var listener: PlanActionCallback? = null
    private val binding = PlanPopupMenuBinding.inflate(activity.layoutInflater)
    private var checked: Boolean? = null

    /**
     * This must stay declared above init, because init reads it and Kotlin runs property
     * initializers in order, so the first read in init builds it during construction.
     */
    private val bubbleDrawable by lazy {
        MaterialShapeDrawable(ShapeAppearanceModel.Builder().apply {
            setAllCorners(RoundedCornerTreatment())
            setAllCornerSizes(3f.dpToPx)
            // An 8dp triangle drawn outward from the bottom edge forms the bubble's arrow.
            setBottomEdge(BubbleCornerTreatment(8f.dpToPx))
        }.build()).apply {
            setTint(Color.WHITE)
            setPaintStyle(Paint.Style.FILL)
        }
    }

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The window background is transparent so that only the bubble drawable shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isFocusable = true
        binding.container.background = bubbleDrawable
        (binding.container.parent as ViewGroup).apply {
            clipChildren = false
        }
        // Items map to actions in reverse order: the first item calls the tertiary action and the
        // third item calls the primary action.
        binding.firstText.setOnClickListener {
            dismiss()
            listener?.onTertiaryAction()
        }
        binding.secondText.setOnClickListener {
            dismiss()
            listener?.onSecondaryAction()
        }
        binding.thirdText.setOnClickListener {
            dismiss()
            listener?.onPrimaryAction()
        }
        binding.fourthText.setOnClickListener {
            dismiss()
            listener?.onToggle(checked)
        }
        animationStyle = R.style.RightPopupWindowAnimStyle
    }

    fun setChecked(value: Boolean?) {
        checked = value
        binding.setShowDivider(checked)
    }

    fun setListener(listener: PlanActionCallback?) {
        this.listener = listener
    }

    private class BubbleCornerTreatment(arrowWidth: Float): TriangleEdgeTreatment(arrowWidth, false) {
        // Draws the arrow 16dp before the end of the edge
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            // This ignores the given center and puts the arrow's center at length minus 16dp, so
            // on a 100dp edge the arrow sits at 84dp.
            super.getEdgePath(length, length - 16f.dpToPx, interpolation, shapePath)
        }
    }
}
