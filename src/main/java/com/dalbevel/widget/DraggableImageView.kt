/*
 * Moves the image through its translation while it is dragged, clamped to the parent's bounds. A
 * touch that never passes the system touch slop goes on to ImageView's normal click handling.
 */
package com.dalbevel.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image the user can drag around inside its parent. A touch that does not move is a click.
 */
class DraggableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val parent = parent as? View ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because they don't shift when the view itself
                // moves under the finger.
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) dragging = true
                if (dragging) {
                    // Keeps the view inside its parent.
                    translationX = (translationX + dx).coerceIn(-left.toFloat(), (parent.width - right).toFloat())
                    // top and bottom are layout positions that don't include translation; for
                    // example, top 100 and bottom 200 in a 500 px tall parent limit translationY
                    // to -100..300.
                    translationY = (translationY + dy).coerceIn(-top.toFloat(), (parent.height - bottom).toFloat())
                    // The reference point moves with each event, so dx and dy are the step since
                    // the last move, not since the press.
                    downX = event.rawX
                    downY = event.rawY
                }
            }
            // Swallowing the release after a drag keeps super from treating it as a click.
            MotionEvent.ACTION_UP -> if (dragging) return true
        }
        return super.onTouchEvent(event) || true
    }
}
