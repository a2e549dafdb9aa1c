/*
 * Defines the contract for the player's top control bar. Subclasses supply the teacher portrait
 * view, teacher info handling, highlight and control states, and cleanup through release, while
 * ControlBarListener lists the button callbacks that a host implements.
 */
package com.dalbevel.ui.play.base.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalbevel.model.TeacherIntroduceInfo

abstract class TopControlBar : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun getTeacherView(): AppCompatImageView

    abstract fun setTeacherImg(tei: TeacherIntroduceInfo?)

    abstract fun hideTeacherInfo()

    /** True while the teacher panel is open over the video. */
    open fun isTeacherViewShowing(): Boolean = false

    abstract fun release()

    abstract fun setHighLight(hasContent: String?)

    abstract fun setControlsState(video: Boolean, courseware: Boolean, coursewareClickable: Boolean)

    /**
     * A host subclasses this to react to play, next, full-screen, back and share taps, and to the
     * teacher info being closed.
     */
    abstract class ControlBarListener {
        abstract fun onPlayClick()
        abstract fun onNextClick()
        abstract fun onFullScreenClick()
        abstract fun onBackClick()
        abstract fun onShareClick()
        abstract fun onTeacherInfoClosed()
    }
}
