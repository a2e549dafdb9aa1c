/*
 * A seek bar whose touch dragging can be switched off with canSeek, and whose maximum bar height
 * can be set through reflection on platform versions below Android M.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class EnableSeekBar : AppCompatSeekBar {
    /**
     * Starts false, so the bar ignores drags until a caller enables seeking.
     */
    var canSeek = false

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes the touch without passing it to the seek bar, so the thumb never
        // moves.
        return if (!canSeek) {
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun setBarMaxHeight(height : Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Four superclass steps up from EnableSeekBar reach ProgressBar, the class that
            // declares mMaxHeight; on M and above this method does nothing.
            val field = EnableSeekBar::class.java.superclass.superclass.superclass.superclass
                .getDeclaredField("mMaxHeight")
            field.isAccessible = true
            field.set(this, height)
        }

    }
}
