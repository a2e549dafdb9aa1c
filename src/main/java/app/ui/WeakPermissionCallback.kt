/*
 * Lets a rationale prompt start the location request later without keeping MainActivity alive.
 */
package app.ui

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.main.MainActivity
import java.lang.ref.WeakReference
import permission.PermissionCallback

internal class WeakPermissionCallback(
    target: MainActivity
) : PermissionCallback {
    private val activityRef = WeakReference(target)

    override fun onProceed() {
        // If the activity is gone, nothing happens. Otherwise code 12 routes the result to the
        // location branch.
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, locationPermissions, 12)
    }
}
