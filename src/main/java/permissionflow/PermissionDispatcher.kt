package permissionflow

import android.Manifest
import androidx.core.app.ActivityCompat
import com.dalbevel.ui.userinfo.UpdatePersonalInfoActivity
import permission.PermissionCallback
import permission.PermissionUtils

/**
 * The permission steps of the avatar change in UpdatePersonalInfoActivity. A granted permission
 * opens the camera or album at once; when a rationale is due the activity's proceed*Rationale gets
 * a PermissionCallback that asks again; otherwise the system prompt is shown. onRequestResult
 * hands the answer back to the activity's open and dialog methods. Codes: 11 camera, 12 storage,
 * 13 media images.
 */
object PermissionDispatcher {
    private val CAMERA = arrayOf(Manifest.permission.CAMERA)
    private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    private val IMAGES = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

    fun requestCameraPermission(activity: UpdatePersonalInfoActivity) =
        request(activity, CAMERA, 11, activity::openCamera, activity::proceedCameraRationale)

    fun requestStoragePermission(activity: UpdatePersonalInfoActivity) =
        request(activity, STORAGE, 12, activity::openAlbum, activity::proceedPhotoRationale)

    fun requestImagePermission(activity: UpdatePersonalInfoActivity) =
        request(activity, IMAGES, 13, activity::onMediaPermissionGranted, activity::proceedMediaRationale)

    private fun request(
        activity: UpdatePersonalInfoActivity,
        permissions: Array<String>,
        code: Int,
        granted: () -> Unit,
        rationale: (PermissionCallback) -> Unit
    ) {
        when {
            PermissionUtils.hasPermission(activity, *permissions) -> granted()
            PermissionUtils.shouldShowRationale(activity, *permissions) -> rationale(object : PermissionCallback {
                override fun retryRequest() {
                    ActivityCompat.requestPermissions(activity, permissions, code)
                }
            })
            else -> ActivityCompat.requestPermissions(activity, permissions, code)
        }
    }

    fun onRequestResult(activity: UpdatePersonalInfoActivity, requestCode: Int, grantResults: IntArray) {
        val granted = PermissionUtils.verifyPermissions(*grantResults)
        when (requestCode) {
            11 -> when {
                granted -> activity.openCamera()
                !PermissionUtils.shouldShowRationale(activity, *CAMERA) -> activity.showCameraSettingsDialog()
                else -> activity.showCameraFailDialog()
            }
            12 -> when {
                granted -> activity.openAlbum()
                !PermissionUtils.shouldShowRationale(activity, *STORAGE) -> activity.showPhotoSettingsDialog()
                else -> activity.showPhotoFailDialog()
            }
            13 -> when {
                granted -> activity.onMediaPermissionGranted()
                !PermissionUtils.shouldShowRationale(activity, *IMAGES) -> activity.onPhotoPermissionDenied()
                else -> activity.onPhotoPermissionFailed()
            }
        }
    }
}
