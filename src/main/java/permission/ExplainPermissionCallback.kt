/*
 * Re-asks for the audio permission with request code 20 once the rationale is accepted. It holds
 * the web-view activity weakly and does nothing if the activity is gone.
 */
package permission

import androidx.core.app.ActivityCompat
import com.dalbevel.ui.webview.PaiPaiExplainWebViewActivity
import java.lang.ref.WeakReference
import permission.PermissionCallback

internal class ExplainPermissionCallback(target: PaiPaiExplainWebViewActivity) : PermissionCallback {

    private val activityRef = WeakReference(target)

    override fun onProceed() {
        val activity = activityRef.get() ?: return
        ActivityCompat.requestPermissions(activity, getAudioPermissions(), 20)
    }
}
