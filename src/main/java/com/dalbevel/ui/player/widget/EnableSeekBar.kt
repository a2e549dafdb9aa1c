/*
 * A seek bar whose dragging can be switched off with canSeek, plus a helper that sets the
 * inherited ProgressBar maximum height through reflection on platform levels below M.
 */
package com.dalbevel.ui.player.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class EnableSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    //是否可以拖动
    var canSeek = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes every touch while seeking is off, so the thumb never moves.
        return if (!canSeek) {
            true
        } else super.onTouchEvent(event)
    }

    fun setBarMaxHeight(maxHeight: Int) {

        // On M and above this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // mMaxHeight is declared on ProgressBar, four levels up from this class
            val f = this.javaClass.superclass.superclass.superclass.superclass.getDeclaredField("mMaxHeight")
            f.isAccessible = true
            f.set(this, maxHeight)
        }

    }
}
