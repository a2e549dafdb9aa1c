/*
 * Builds the offline player's VideoControl on an AppCompat-themed application context, attaches a
 * listener that only counts onBack calls, puts the control into an error state with a message,
 * flushes its data binding, and checks that the error button reads 返回, is visible, and triggers
 * exactly one onBack when clicked.
 */
package com.dalbevel.ui.offline

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.dalbevel.model.video.Section
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import valtevo.VideoControl2

@RunWith(RobolectricTestRunner::class)
class VideoControlTest {

    /**
     * The offline player's control inflates view_video_control through the mapper and wires its
     * click listener: a lesson without video shows "返回", and that button leaves the screen.
     */
    @Test
    fun errorButtonOfALessonWithoutVideoGoesBack() {
        // The AppCompat theme supplies the theme attributes that the AppCompat widgets in the
        // inflated layout look up.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val control = VideoControl(context, null)
        // Counts onBack calls, so the final assertion shows that one click leads to exactly one
        // back.
        var backs = 0
        control.setOnVideoControlListener(object : VideoControl2.VideoControlListenerAdapter() {
            override fun onBack() { backs++ }
            override fun onSectionChange(lessonEnd: Boolean, allComplete: Boolean) {}
            override fun onProgress(currentPosition: Int, totalPosition: Int) {}
            override fun onPlayStart(pausedByUser: Boolean) {}
            override fun onPlayPause(pausedByUser: Boolean) {}
            override fun onHandleError(playState: Int) {}
            override fun onPlayComplete() {}
            override fun onPlaySection(section: Section, lessonEnd: Boolean) {}
        })
        // The button's text and visibility come from this state, so it has to be set before the
        // binding is flushed.
        control.setErrorState(2, "该课程无视频")
        // Data binding defers its updates to the next frame, so without this flush the button
        // would not yet show the error state's text; the binding sits on the control's first
        // child.
        DataBindingUtil.getBinding<ViewDataBinding>(control.getChildAt(0))!!.executePendingBindings()

        val button = control.findViewById<TextView>(R.id.handle_error_tv)
        assertEquals("返回", button.text.toString())
        assertEquals(View.VISIBLE, button.visibility)
        // performClick runs the listener synchronously, so the counter can be checked on the next
        // line.
        button.performClick()
        assertEquals(1, backs)
    }
}
