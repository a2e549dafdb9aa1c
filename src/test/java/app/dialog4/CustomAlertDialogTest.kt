/*
 * Drives CustomAlertDialog through its Builder on a Robolectric activity. The first test checks
 * that the message reaches message_view, that the negative button is hidden when no negative text
 * is set, and that a positive click runs the listener once and then dismisses. The second checks
 * that setAutoDismiss(false) keeps the dialog open after a click, and that a later change to the
 * dialog's model appears once the main looper has run.
 */
package app.dialog4

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomAlertDialogTest {

    /**
     * Each test gets a fresh Activity that setup() takes through its lifecycle, so the dialog has
     * a live window to show in.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test fun showsModelTextsAndPositiveClickRunsListenerThenDismisses() {
        var clicks = 0
        val dialog = CustomAlertDialog.Builder(activity())
            .setTitle("T")
            .setMessage("signature mismatch")
            .setPositiveButton("OK") { _, _ -> clicks++ }
            .create()
        dialog.show()
        // Views are read only after the work posted to the main looper has run.
        ShadowLooper.idleMainLooper()
        val message = dialog.findViewById<TextView>(R.id.message_view)
        assertEquals("signature mismatch", message.text.toString())
        // No negative text was set, so the negative button is hidden.
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.dialog_negative).visibility)
        dialog.findViewById<TextView>(R.id.dialog_positive).performClick()
        assertEquals(1, clicks)
        assertFalse(dialog.isShowing)
    }

    @Test fun withoutAutoDismissTheDialogStaysAndLaterModelChangesShow() {
        val dialog = CustomAlertDialog.Builder(activity())
            .setMessage("a")
            .setPositiveButton("OK", null)
            .setAutoDismiss(false)
            .create()
        dialog.show()
        dialog.findViewById<TextView>(R.id.dialog_positive).performClick()
        assertTrue(dialog.isShowing)
        // The new message is asserted only after the looper idles, which is the point at which the
        // test expects the view to show the model's change.
        dialog.model.message = "b"
        ShadowLooper.idleMainLooper()
        assertEquals("b", dialog.findViewById<TextView>(R.id.message_view).text.toString())
    }
}
