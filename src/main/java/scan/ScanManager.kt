package scan

import android.app.Activity
import android.view.SurfaceView
import app.qrcode.CaptureManager
import com.zenvaro.zxing.view.ViewfinderView

/**
 * CaptureManager under the builder names ScanView screens use: the activity, the preview surface
 * and the finder frame are given first; withScanView sets the result receiver and attaches to the
 * activity. pause/resume follow the screen's onPause/onResume.
 */
class ScanManager : CaptureManager() {
    private var activity: Activity? = null

    fun scanCodesFrom(activity: Activity): ScanManager {
        this.activity = activity
        return this
    }

    fun scanForegroundView(surfaceView: SurfaceView): ScanManager {
        setSurfaceView(surfaceView)
        return this
    }

    fun scanResolution(viewfinderView: ViewfinderView): ScanManager {
        setViewfinderView(viewfinderView)
        return this
    }

    fun withScanView(scanView: ScanView): ScanManager {
        setCallback(scanView)
        activity?.let { attach(it) }
        return this
    }

    fun pause() = onPause()

    fun resume() = onResume()
}
