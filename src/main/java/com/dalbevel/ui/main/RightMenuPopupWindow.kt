/*
 * Shows a transparent popup holding an inflated menu layout. Behind the footer it draws a white
 * rounded bubble with an outward triangle on its bottom edge. The init block wires three click
 * areas, and each one closes the popup before it calls the optional PermissionResultListener: the
 * root reports cancel, the item reports confirm and the bottom area reports dismiss. Each click
 * reads the listener field at that moment, so callers may swap or clear it at any time.
 */
package com.dalbevel.ui.main

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment

import app.databinding.PopupMenuBinding
import app.ui.PermissionResultListener

import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx

class RightMenuPopupWindow(activity: Activity) : PopupWindow() {
    private val binding =
        PopupMenuBinding.inflate(activity.layoutInflater)
    private var listener: PermissionResultListener? = null
    /**
     * Created lazily and first used in init when it is assigned to the footer. Corners are rounded
     * at 3 dp and the bottom edge gets an 8 dp triangle; false makes the triangle point out of the
     * shape instead of into it.
     */
    private val bubbleDrawable: MaterialShapeDrawable by lazy {
        val shapeAppearance = ShapeAppearanceModel.Builder()
        shapeAppearance.setAllCorners(RoundedCornerTreatment())
        shapeAppearance.setAllCornerSizes(3f.dpToPx().toFloat())
        shapeAppearance.setBottomEdge(object : TriangleEdgeTreatment(8f.dpToPx().toFloat(), false) {
            override fun getEdgePath(
                start: Float,
                middle: Float,
                end: Float,
                shapePath: ShapePath
            ) {
                val extraOffset = 16f.dpToPx()
                // Passes start minus 16 dp where the middle position is expected, so the tip sits
                // a fixed 16 dp from the start value and ignores the middle value supplied by the
                // caller.
                super.getEdgePath(start, start - extraOffset, end, shapePath)
            }
        })
        MaterialShapeDrawable(shapeAppearance.build()).apply {
            setTint(
                Color.WHITE
            )
            setPaintStyle(Paint.Style.FILL)
        }
    }

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.RightPopupWindowAnimStyle
        isFocusable = true
        (binding.footerLayout.parent as ViewGroup).clipChildren = false
        binding.footerLayout.background = bubbleDrawable
        binding.rootLayout.setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        binding.itemLayout.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        binding.bottomLayout.setOnClickListener {
            dismiss()
            listener?.onDismiss()
        }
    }

    fun setBadgeCount(count: Int) {
        // Zero or a negative count hides the badge. A count of 5 shows "5" and 12 shows "9+", and
        // the text is updated even while the badge is hidden.
        binding.titleText.visibility = if (count > 0) View.VISIBLE else View.GONE
        binding.titleText.text = if (count>9) "9+" else count.toString()
    }

    fun setListener(listener: PermissionResultListener?) {
        this.listener = listener
    }

    fun setButtonsVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // The bottom area and its divider always change visibility together.
        binding.bottomLayout.visibility = visibility
        binding.divider.visibility = visibility
    }
}
