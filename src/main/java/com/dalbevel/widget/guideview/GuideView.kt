package com.dalbevel.widget.guideview

import android.view.LayoutInflater
import android.view.View

/**
 * A view a guide places beside its highlighted target. getGravity is the side of the target it
 * goes on (Gravity.TOP, BOTTOM, LEFT, RIGHT; anything else covers the target's centre);
 * getTargetShape aligns it along that side: 1 start, 2 centre, 3 end. The offsets move it by px.
 * The guides of app.guide give the same four under the names gravity/anchor/marginX/marginY: an
 * implementation overrides one of the two forms, the other reads it.
 */
interface GuideView {
    fun createView(inflater: LayoutInflater): View
    fun getGravity(): Int = gravity()
    fun getTargetShape(): Int = anchor()
    fun getOffsetX(): Int = marginX()
    fun getOffsetY(): Int = marginY()
    fun gravity(): Int = getGravity()
    fun anchor(): Int = getTargetShape()
    fun marginX(): Int = getOffsetX()
    fun marginY(): Int = getOffsetY()
}
