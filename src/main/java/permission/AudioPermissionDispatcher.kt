package permission

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.webview.PaiPaiExplainWebViewActivity

/**
 * The record-audio permission steps of PaiPaiExplainWebViewActivity (request code 16): granted
 * runs onEmptyHook(); a due rationale goes through handlePermissionRequest with a callback that
 * asks again; a refusal shows the error dialog, a refusal for good the settings dialog.
 */
object AudioPermissionDispatcher {
    private const val REQUEST_AUDIO = 16
    private val AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

    fun requestAudioPermissions(activity: PaiPaiExplainWebViewActivity) {
        when {
            PermissionUtils.hasPermission(activity, *AUDIO) -> activity.onEmptyHook()
            PermissionUtils.shouldShowRationale(activity, *AUDIO) -> activity.handlePermissionRequest(object : PermissionCallback {
                override fun retryRequest() {
                    ActivityCompat.requestPermissions(activity, AUDIO, REQUEST_AUDIO)
                }
            })
            else -> ActivityCompat.requestPermissions(activity, AUDIO, REQUEST_AUDIO)
        }
    }

    fun onRequestPermissionsResult(activity: PaiPaiExplainWebViewActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_AUDIO) return
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> activity.onEmptyHook()
            !PermissionUtils.shouldShowRationale(activity, *AUDIO) -> activity.showPermissionSettingsDialog()
            else -> activity.showAudioPermissionError()
        }
    }
}
