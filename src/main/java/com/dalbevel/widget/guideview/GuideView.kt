package com.dalbevel.widget.guideview

import android.view.LayoutInflater
import android.view.View

/**
 * A view a guide places beside its highlighted target. getGravity is the side of the target it
 * goes on (Gravity.TOP, BOTTOM, LEFT, RIGHT; anything else covers the target's centre);
 * getTargetShape aligns it along that side: 1 start, 2 centre, 3 end. The offsets move it by px.
 */
interface GuideView {
    fun createView(inflater: LayoutInflater): View
    fun getGravity(): Int
    fun getTargetShape(): Int
    fun getOffsetX(): Int
    fun getOffsetY(): Int
}
