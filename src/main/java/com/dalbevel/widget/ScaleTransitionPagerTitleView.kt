/*
 * Extends the color-fading pager title so the title also grows toward full size as it is entered
 * and shrinks toward minScale as it is left.
 */
package com.dalbevel.widget

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ScaleTransitionPagerTitleView(context: android.content.Context) : ColorTransitionPagerTitleView(context) {
    var minScale = 0F
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Interpolates from minScale to 1, e.g. minScale 0.8 at enterPercent 0.5 gives 0.9; with
        // the default 0 the tab grows from nothing.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = minScale + (1.0f - minScale) * enterPercent
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // The mirror of onEnter: leavePercent 0 keeps full size and 1 reaches minScale.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = 1.0f + (minScale - 1.0f) * leavePercent
    }

}
