package com.dalbevel.widget.guideview

import android.view.LayoutInflater
import android.view.View

/**
 * A piece of a guide overlay: the view shown next to the highlighted target, where it sits
 * relative to the target ([anchor], with [gravity] along that side) and its extra offset in px.
 */
interface GuideView {

    fun createView(inflater: LayoutInflater): View

    /** Alignment of the view along the anchored side, as android.view.Gravity flags. */
    fun gravity(): Int

    /** Which side of the target the view is placed on. */
    fun anchor(): Int

    fun marginX(): Int

    fun marginY(): Int
}
