/*
 * Lets callers ask a view for a redraw on the next animation frame through a shorter name.
 */
package app.util

import android.view.View

fun View.invalidateOnAnimation() {
    postInvalidateOnAnimation()
}
