/*
 * Receives decoded barcode results with their bitmap and scale, and camera-open failures.
 */
package app.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface DecodeListener {
  void onDecodeResult(Result result, Bitmap barcode, float scaleFactor);

  void onCameraState(boolean failed);
}
