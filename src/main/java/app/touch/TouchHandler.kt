/*
 * Handler that TouchEventRouter feeds MOVE and UP events; its result becomes the router's return
 * value.
 */
package app.touch

import android.view.MotionEvent

fun interface TouchHandler {
    fun onTouchEvent(ev: MotionEvent): Boolean
}
