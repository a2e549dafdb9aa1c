package com.dalbevel.ui.play.hdplayer.aiask

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.util2.DensityUtils as DensityUtil
import voice.VoiceListener

class VoiceButton(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    var listener: VoiceListener? = null
    private var wasInside = true
    private var touchSlop = 10

    init {
        touchSlop = DensityUtil.dp2px(context, 10f)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                wasInside = true
                listener?.onPress()
            }

            MotionEvent.ACTION_UP -> {
                if (event.y > -touchSlop) {
                    listener?.onRelease(true)
                } else {
                    listener?.onRelease(false)
                }
            }

            // A gesture taken away while held (a parent intercepts, the system cancels) ends
            // like a release outside the button: the recording is dropped.
            MotionEvent.ACTION_CANCEL -> {
                listener?.onRelease(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // Moving more than touchSlop above the button counts as leaving it
                val isInside = event.y > -touchSlop
                if (isInside) {
                    if (!wasInside) {
                        listener?.onMove(true)
                    }
                } else {
                    if (wasInside) {
                        listener?.onMove(false)
                    }
                }
                wasInside = isInside
            }
        }

        return true
    }
}
