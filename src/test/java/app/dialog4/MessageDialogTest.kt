/*
 * Checks MessageDialog.Builder2 on a Robolectric activity. The title and positive text must land
 * in their views, and the custom view must be shown as the first child of custom_view_container. A
 * positive click must run the listener once and then close the dialog.
 */
package app.dialog4

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvaro.jd100.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    @Test fun showsTitleAndCustomViewAndPositiveClickRunsListenerThenDismisses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val terms = TextView(activity).apply { text = "terms" }
        var clicks = 0
        val dialog = MessageDialog.Builder2(activity)
            .setTitle("agree first")
            .setCustomView(terms, null)
            .setPositiveButton("agree") { _, _ -> clicks++ }
            .create()
        dialog.show()
        ShadowLooper.idleMainLooper()
        assertEquals("agree first", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("agree", dialog.findViewById<TextView>(R.id.dialog_positive).text.toString())
        val container = dialog.findViewById<FrameLayout>(R.id.custom_view_container)
        assertEquals(View.VISIBLE, container.visibility)
        // assertSame requires the exact TextView instance passed to setCustomView, not an inflated
        // or copied view.
        assertSame(terms, container.getChildAt(0))
        dialog.findViewById<TextView>(R.id.dialog_positive).performClick()
        assertEquals(1, clicks)
        // The listener only counts clicks and never dismisses, so the dialog closing shows that
        // the dialog itself dismisses after a positive click.
        assertFalse(dialog.isShowing)
    }
}
