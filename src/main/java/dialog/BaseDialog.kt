package dialog

import android.content.Context
import app.dialog4.FullScreenDialog

/**
 * Base of the older pad player's dialogs (the sketch question dialog): a FullScreenDialog that
 * follows its host's lifecycle. A dialog that answers isTrackingEnabled() = true gets
 * resumeStats() when the host resumes and pauseStats() when it pauses or the dialog closes.
 */
open class BaseDialog(context: Context, themeResId: Int) : FullScreenDialog(context, themeResId) {

    open fun isTrackingEnabled(): Boolean = false

    open fun resumeStats() {}

    open fun pauseStats() {}

    override fun onResume() {
        if (isTrackingEnabled()) resumeStats()
    }

    override fun onPause() {
        if (isTrackingEnabled()) pauseStats()
    }

    /** The soft keyboard closed: the full-screen window flags it took away are set again. */
    fun onKeyboardHidden() {
        applyFullScreenWindow()
    }
}
