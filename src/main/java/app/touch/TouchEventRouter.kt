/*
 * Routes each touch gesture to a single handler. ACTION_DOWN asks the resolver for a TouchHandler
 * and stores it, MOVE events go to that handler, and UP forwards the last event and then clears
 * it.
 */
package app.touch

import android.view.MotionEvent

class TouchEventRouter {
    private var activeHandler: TouchHandler? = null
    
    fun dispatchTouchEvent(event: MotionEvent, delegate: TouchHandlerResolver): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val touchHandler = delegate.resolveHandler(event)
                touchHandler ?: return false
                activeHandler = touchHandler
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                return activeHandler?.onTouchEvent(event) ?: false
            }
            MotionEvent.ACTION_UP -> {
                val isHandled = activeHandler?.onTouchEvent(event) ?: false
                activeHandler = null
                return isHandled
            }
        }
        // Other actions, ACTION_CANCEL included, return false and keep the stored handler.
        return false
    }
}
