/*
 * Wraps NestedScrollView so scrolling can be switched off and a listener learns when the user
 * starts dragging. onTouchEvent tracks each drag gesture with the userDrag flag, setting it on
 * MOVE and clearing it on UP or CANCEL, while scrollable gates both interception and touch
 * handling.
 */
package com.dalbevel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import app.common.DeviceInfo
import app.drag.OnUserDragListener

class ProhibitableNestedScrollView(context: Context, attudeAttributeSet: AttributeSet?) :
    NestedScrollView(context, attudeAttributeSet) {

    var userDrag = false

    var onUserDragListener: OnUserDragListener? = null

    var scrollable = true

    /**
     * When scrollable is false no gesture is intercepted, so touches reach the children instead of
     * starting a scroll.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (!scrollable) {
            false
        } else super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // The listener fires only on the first MOVE of a drag; the flag blocks repeats until the
        // gesture ends.
        if (ev.action == MotionEvent.ACTION_MOVE) {
            val userDrag = userDrag
            if (!userDrag) {
                onUserDragListener?.onUserDrag()
            }
            this.userDrag = true
        }
        if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
            userDrag = false
        }
        // Scroll events on devices where isT8Device is true notify the listener on every event,
        // without the once-per-gesture flag.
        if (ev.action == MotionEvent.ACTION_SCROLL && DeviceInfo.isT8Device()) {
            onUserDragListener?.onUserDrag()
        }
        // Returning false when not scrollable leaves the event unconsumed, though the drag
        // tracking above still runs.
        return if (!scrollable) {
            false
        } else super.onTouchEvent(ev)
    }

}
