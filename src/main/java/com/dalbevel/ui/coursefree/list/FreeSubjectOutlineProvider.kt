/*
 * Gives a view an outline matching its current width and height, with 12 dp rounded corners, for
 * use when the view clips to its outline.
 */
package com.dalbevel.ui.coursefree.list

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.dalbevel.utils.dpToPx

class FreeSubjectOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = dpToPx(12f).toFloat()
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
