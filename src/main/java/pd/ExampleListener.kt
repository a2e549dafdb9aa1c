package pd

import android.graphics.Bitmap
import com.dalbevel.model.video.Example
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.statistics.ListenStepType

/**
 * What the example (worked exercise) layout asks of its player.
 */
interface ExampleListener {
    fun exampleGoOnListen()

    fun exampleContinuePlay()

    /** Reports a listen step; returns the texts the layout shows for it, or null. */
    fun exampleOnEvent(eventType: ListenStepType, isStart: Boolean, example: Example, section: Section?): Pair<String, String>?

    fun exampleNextSection()

    fun exampleSelectSection(section: Section)

    fun exampleLoading(loadingMsg: String)

    fun finish(confirm: Boolean)

    fun exampleTimer(pause: Boolean)

    fun exampleAsk(askBitmap: Bitmap)
}
