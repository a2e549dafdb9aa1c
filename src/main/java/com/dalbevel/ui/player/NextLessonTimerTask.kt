/*
 * Fires on the Timer thread, then on the main dispatcher dismisses the dialog and switches to the
 * given lesson.
 */
package com.dalbevel.ui.player

import android.app.Dialog
import com.dalbevel.model.video.PlayLesson
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class NextLessonTimerTask(
    private val dialogRef: Ref.ObjectRef<Dialog>,
    private val activity: PlayerActivity,
    private val lesson: PlayLesson
) : TimerTask() {
    override fun run() {
        GlobalScope.launch(Dispatchers.Main) {
            // The ref is read at fire time, so a null dialog is skipped.
            dialogRef.element?.dismiss()
            activity.onLessonSwitch(lesson)
        }
    }

}
