/*
 * Turns touches on a hold-to-talk text button into KeyboardStateListener calls: onDismissed on
 * press, onFocusChanged when the finger crosses a line slop pixels above the button, and
 * onKeyboardShown on release or cancel. The inside field keeps the last side seen, so
 * onFocusChanged fires only when the finger crosses that line.
 */
package com.dalbevel.ui.play.base.aiask

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.util2.ScreenUtils
import ai.ask.KeyboardStateListener

class VoiceButton(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var inside = true

    private var slop = 10
    var listener: KeyboardStateListener? = null

    init {
        // Example: at a density of 3, slop is 30, so a finger at y = -29 counts as inside and one
        // at y = -30 as outside.
        slop = ScreenUtils.dpToPx(context, 10F)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 手指未移出按钮上方 slop 距离时仍视为在按钮内
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (event.y > -slop) {
                    listener?.onKeyboardShown(true)
                } else {
                    listener?.onKeyboardShown(false)
                }
            }
            // 手势被父布局或系统收回时按松手在按钮外处理：录音作废
            MotionEvent.ACTION_CANCEL -> listener?.onKeyboardShown(false)
            MotionEvent.ACTION_MOVE -> {
                if (event.y > -slop) {
                    if (!inside) listener?.onFocusChanged(true)
                    inside = true
                } else {
                    if (inside) listener?.onFocusChanged(false)
                    inside = false
                }
            }
            MotionEvent.ACTION_DOWN -> {
                inside = true
                listener?.onDismissed()
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }
}
