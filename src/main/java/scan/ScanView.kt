package scan

import android.graphics.Bitmap
import app.qrcode.DecodeListener
import com.google.zxing.Result

/**
 * A screen that scans codes through ScanManager: it builds the scanner in initScanner and gets
 * each decoded code in onScanResult; a camera failure comes as onScanError(true).
 */
interface ScanView : DecodeListener {
    fun onScanError(cameraError: Boolean)

    fun onScanResult(result: Result, bitmap: Bitmap?, scaleFactor: Float)

    fun getPageTitle(): String

    fun initScanner()

    override fun onDecodeResult(result: Result, barcode: Bitmap?, scaleFactor: Float) {
        onScanResult(result, barcode, scaleFactor)
    }

    override fun onCameraState(failed: Boolean) {
        onScanError(failed)
    }
}
