/*
 * Picks a TouchHandler for an ACTION_DOWN; returning null makes TouchEventRouter return false.
 */
package app.touch

import android.view.MotionEvent

fun interface TouchHandlerResolver {
    fun resolveHandler(ev: MotionEvent): TouchHandler?
}
