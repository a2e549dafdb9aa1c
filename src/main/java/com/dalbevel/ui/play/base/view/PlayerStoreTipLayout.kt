/*
 * Builds a bottom-rounded, semi-transparent banner with a notice text followed by a bold
 * call-to-action text. animateShow slides the banner vertically by 50dp in 200 ms. The banner has
 * no click handling and never changes its own visibility.
 */
package com.dalbevel.ui.play.base.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dalbevel.utils.dpToPx
import app.drag.createSolidShape

class PlayerStoreTipLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Showing slides from 50dp below its place up to 0, and hiding slides from 0 down to 50dp.
     * Each call starts a new animator from its fixed start value, so calling it mid-slide makes
     * the banner jump.
     */
    fun animateShow(show: Boolean) {
        ObjectAnimator.ofFloat(
            this,
            "translationY",
            if (show) 50F.dpToPx().toFloat() else 0F,
            if (show) 0F else 50F.dpToPx().toFloat(),
        ).apply {
            duration = 200
            start()
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12F.dpToPx(), 7F.dpToPx(), 12F.dpToPx(), 7F.dpToPx())
        // Only the bottom corners are rounded, with 4F passed to createSolidShape.
        background = createSolidShape(
            bottomLeft = 4F,
            bottomRight = 4F,
            color = -0x4D000000,
        )
        addView(AppCompatTextView(context).apply {
            textSize = 13F
            setTextColor(Color.WHITE)
            text = ("此视频为付费课程，升级 VIP 观看完整视频")
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(AppCompatTextView(context).apply {
            textSize = 13F
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(-0x132f5d)
            text = ("立即购买")
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Puts a 9dp gap between the notice and the call-to-action text.
            leftMargin = 9F.dpToPx()
        })
    }
}
