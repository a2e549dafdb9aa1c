/*
 * Gives a StateTextView a left compound drawable whose alpha drops while it is pressed and
 * enabled, and sizes it before attaching it.
 */
package app.drag

import android.graphics.drawable.StateListDrawable
import com.zenvaro.widget.StateTextView

fun StateTextView.applyStateDrawable(color: Int, alpha: Float, size: Int) {
    // A StateListDrawable uses the first entry that matches, so the pressed entries must come
    // before the enabled-only one. The empty state set comes last and catches the disabled case.
    val drawable = StateListDrawable().apply {
        addState(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed),
            createDrawable(context, color, alpha)
        )
        addState(
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
            createDrawable(context, color, alpha)
        )
        addState(
            intArrayOf(android.R.attr.state_enabled),
            createDrawable(context, color, 1f)
        )
        addState(
            intArrayOf(),
            createDrawable(context, color, 1f)
        )
    }
    // A positive size gives square bounds. Otherwise the drawable's minimum size is used. Bounds
    // must be set because setCompoundDrawables does not size the drawable itself.
    val minimumWidth = if (size > 0) size else drawable.minimumWidth
    val minimumHeight = if (size > 0) size else drawable.minimumHeight
    drawable.setBounds(0, 0, minimumWidth, minimumHeight)
    setCompoundDrawables(drawable, null, null, null)
}
