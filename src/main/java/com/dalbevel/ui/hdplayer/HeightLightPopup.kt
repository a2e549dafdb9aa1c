/*
 * Shows a short text in a floating bubble that is dismissed when the text is tapped. A lazily
 * built MaterialShapeDrawable gives the tip view its look: white fill, 6dp rounded corners, a
 * drawn shadow, and a 5dp triangle sticking out of the bottom edge.
 */
package com.dalbevel.ui.hdplayer

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.google.android.material.shape.TriangleEdgeTreatment
import com.zenvaro.jd100.R
import util.dp2px
import app.databinding.HeightLightBinding as PopupHeightLightBinding

class HeightLightPopup(val context: Context, heightLight: String) : PopupWindow() {
    private var binding: PopupHeightLightBinding = PopupHeightLightBinding.inflate(LayoutInflater.from(context))

    private val bubbleDrawable: MaterialShapeDrawable by lazy {
        MaterialShapeDrawable(
            ShapeAppearanceModel.Builder().apply {
                setAllCorners(RoundedCornerTreatment())
                setAllCornerSizes(context.dp2px(6f).toFloat())
                // The false argument makes the triangle point outward from the bottom edge rather
                // than cut into the shape, so the arrow lies below the tip's own bounds.
                setBottomEdge(object : TriangleEdgeTreatment(context.dp2px(5f).toFloat(), false) {
                    // Places the arrow at a fixed offset instead of the edge's center
                    override fun getEdgePath(
                        length: Float,
                        center: Float,
                        interpolation: Float,
                        shapePath: ShapePath
                    ) {
                        // The center argument is replaced by 16dp, so the arrow sits 16dp along
                        // the edge whatever width the text gives the bubble.
                        super.getEdgePath(length, context.dp2px(16f).toFloat(), interpolation, shapePath)
                    }
                })
            }.build()
        ).apply {
            setTint(Color.WHITE)
            paintStyle = Paint.Style.FILL
            // The drawable paints its own shadow on every API level, so the 3dp elevation shows
            // even where the platform would not draw it.
            shadowCompatibilityMode = MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS
            initializeElevationOverlay(context)
            elevation = context.dp2px(3f).toFloat()
        }
    }


    init {
        contentView = binding.root
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Lets the outward arrow and shadow, which fall outside the tip's bounds, be drawn instead
        // of clipped by the container.
        binding.container.clipChildren = false
        binding.tip.background = bubbleDrawable
        binding.tip.text = heightLight
        animationStyle = R.style.RightPopupWindowAnimStyle
        binding.tip.setOnClickListener {
            dismiss()
        }
    }


}

// The popup's layout (layout_popup_height_light) binds the tip text as titleText.
private val PopupHeightLightBinding.tip get() = titleText
