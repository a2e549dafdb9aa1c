package com.dalbevel.ui.jianeryou.english_speak

import android.Manifest
import androidx.core.app.ActivityCompat
import permission.PermissionUtils
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * The record-audio permission steps of TextShadowingActivity (request code 20): granted runs
 * placeholder(); a due rationale goes through proceedPermission; a refusal shows the fail dialog,
 * a refusal for good the settings dialog.
 */
private const val REQUEST_RECORD_AUDIO = 20
private val RECORD_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

fun PermissionUtils.requestPermission(activity: TextShadowingActivity) {
    when {
        hasPermission(activity, *RECORD_AUDIO) -> activity.placeholder()
        shouldShowRationale(activity, *RECORD_AUDIO) -> activity.proceedPermission(object : PermissionRequest {
            private val ref = WeakReference(activity)
            override fun proceed() {
                ref.get()?.let { ActivityCompat.requestPermissions(it, RECORD_AUDIO, REQUEST_RECORD_AUDIO) }
            }

            override fun cancel() {
                ref.get()?.showPermissionFailDialog()
            }
        })
        else -> ActivityCompat.requestPermissions(activity, RECORD_AUDIO, REQUEST_RECORD_AUDIO)
    }
}

fun PermissionUtils.onRequestPermissionsResult(activity: TextShadowingActivity, requestCode: Int, grantResults: IntArray) {
    if (requestCode != REQUEST_RECORD_AUDIO) return
    when {
        verifyPermissions(*grantResults) -> activity.placeholder()
        !shouldShowRationale(activity, *RECORD_AUDIO) -> activity.showPermissionSettingsDialog()
        else -> activity.showPermissionFailDialog()
    }
}
