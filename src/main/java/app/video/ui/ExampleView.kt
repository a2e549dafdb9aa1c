/*
 * Contract a host implements for an example player: playback controls, section changes, cover,
 * message and loading display, finishing with a success flag, and mapping a listen step to two
 * strings.
 */
package app.video.ui

import android.graphics.Bitmap
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.statistics.ListenStepType

interface ExampleView {
    fun onPause()
    fun onResume()
    fun onNext()
    fun onReplay()
    fun onSectionChanged(section: Section)
    fun showCover(cover: Bitmap)
    fun finish(isSuccess: Boolean)
    fun showMessage(message: String)
    fun setLoading(loading: Boolean)
    fun resolveListenStep(
        type: ListenStepType,
        autoReplay: Boolean,
        example: Example,
        section: Section
    ): Pair<String, String>
}
