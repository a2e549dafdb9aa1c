package com.dalbevel.ui.jianeryou.recite_word

import android.Manifest
import androidx.core.app.ActivityCompat
import permission.PermissionUtils
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * The record-audio permission steps of ReciteWordsActivity (request code 21): granted runs
 * onRecordAudioPermissionGranted(); a due rationale goes through proceedPermissionRequest; a
 * refusal shows the denied dialog, a refusal for good the settings (rationale) dialog.
 */
private const val REQUEST_RECORD_AUDIO = 21
private val RECORD_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

fun PermissionUtils.requestRecordAudio(activity: ReciteWordsActivity) {
    when {
        hasPermission(activity, *RECORD_AUDIO) -> activity.onRecordAudioPermissionGranted()
        shouldShowRationale(activity, *RECORD_AUDIO) -> activity.proceedPermissionRequest(object : PermissionRequest {
            private val ref = WeakReference(activity)
            override fun proceed() {
                ref.get()?.let { ActivityCompat.requestPermissions(it, RECORD_AUDIO, REQUEST_RECORD_AUDIO) }
            }

            override fun cancel() {
                ref.get()?.showPermissionDeniedDialog()
            }
        })
        else -> ActivityCompat.requestPermissions(activity, RECORD_AUDIO, REQUEST_RECORD_AUDIO)
    }
}

fun PermissionUtils.onRequestResult(activity: ReciteWordsActivity, requestCode: Int, grantResults: IntArray) {
    if (requestCode != REQUEST_RECORD_AUDIO) return
    when {
        verifyPermissions(*grantResults) -> activity.onRecordAudioPermissionGranted()
        !shouldShowRationale(activity, *RECORD_AUDIO) -> activity.showPermissionRationaleDialog()
        else -> activity.showPermissionDeniedDialog()
    }
}
