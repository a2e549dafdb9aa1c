/*
 * An indicator line that recolors itself on every scroll callback after the base class has updated
 * its position. Only when the newHome style flag and webLoadSuccess are both true does it blend
 * between white and black by the scroll offset; in every other case the line is black.
 */
package com.dalbevel.widget

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color

import androidx.databinding.ObservableBoolean

import com.dalbevel.config.DataStoreProperty

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class GradientLinePagerIndicator(context: Context) : LinePagerIndicator(context) {
    /**
     * A null value is treated the same as false.
     */
    var webLoadSuccess : ObservableBoolean? = null
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)

        if (DataStoreProperty.commonConfig.styles.newHome == true) {
            // blend the indicator color between white and black while scrolling
            if (webLoadSuccess?.get() == true) {
                // From page 0 the color goes from white at offset 0 to black at offset 1; every
                // later page blends the other way, starting black.
                if (position == 0) {
                    paint.color = ArgbEvaluator().evaluate(
                        positionOffset,
                        Color.WHITE,
                        Color.BLACK
                    ) as Int
                } else {
                    paint.color = ArgbEvaluator().evaluate(
                        positionOffset,
                        Color.BLACK,
                        Color.WHITE
                    ) as Int
                }
            } else {
                paint.color = Color.BLACK
            }
        } else {
            paint.color = Color.BLACK
        }
        // Redraws so the new color shows during the scroll.
        invalidate()
    }
}
