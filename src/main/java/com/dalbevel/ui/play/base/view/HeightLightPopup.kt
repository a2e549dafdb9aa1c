/*
 * Shows a popup holding a short text inside a white, shadowed speech-bubble shape with rounded
 * corners and a small outward triangle on its bottom edge. The constructor inflates the bound
 * layout, sizes the window to its content and puts the text and the bubble background on the title
 * view. Tapping that view dismisses the popup.
 */
package com.dalbevel.ui.play.base.view

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import com.zenvaro.jd100.R
import com.dalbevel.utils.dpToPx
import app.databinding.HeightLightBinding as PopupHeightLightBinding

class HeightLightPopup(val context: Context, heightLight: String) : PopupWindow() {

    private var binding: PopupHeightLightBinding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_popup_height_light, null, false)

    /**
     * Built lazily on first access, which happens in init when it becomes the title's background.
     */
    private val bubbleDrawable by lazy {
        ShapeAppearanceModel.Builder().run {
            setAllCorners(RoundedCornerTreatment())
            setAllCornerSizes(dpToPx(6f).toFloat())
            setBottomEdge(BubbleEdgeTreatment(dpToPx(5f).toFloat()))
            MaterialShapeDrawable(build()).apply {
                setTint(Color.WHITE)
                setPaintStyle(Paint.Style.FILL)
                // Makes the drawable paint its own shadow on every API level.
                setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
                initializeElevationOverlay(context)
                setElevation(dpToPx(3f).toFloat())
            }
        }
    }

    init {
        contentView = binding.root
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true

        binding.container.apply {
            // Lets the bubble's shadow and notch draw past the title view's bounds.
            clipChildren = false
        }

        binding.titleText.run {
            background = bubbleDrawable
            text = heightLight
        }
        animationStyle = R.style.RightPopupWindowAnimStyle
        binding.titleText.setOnClickListener {
            dismiss()
        }
    }

}
