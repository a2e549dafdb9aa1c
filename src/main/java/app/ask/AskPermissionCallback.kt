/*
 * Holds the ask activity only weakly and, on retry, requests the audio permission again with
 * request code 15. It does nothing if the activity is already gone.
 */
package app.ask

import androidx.core.app.ActivityCompat
import permission.PermissionCallback
import com.dalbevel.ui.usercenter.OutClassAIAskActivity
import java.lang.ref.WeakReference

class AskPermissionCallback(target: OutClassAIAskActivity) : PermissionCallback {

    private val target = WeakReference(target)

    override fun retryRequest() {
        target.get()?.run {
            ActivityCompat.requestPermissions(this, getAudioPermissions, 15)
        }
    }
}
