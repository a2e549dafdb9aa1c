package app.qrcode;

import android.graphics.Bitmap;

import t7.i_2;

public interface DecodeListener {
  void onDecodeResult(i_2 result, Bitmap barcode, float scaleFactor);

  /**
   * CaptureManager calls this only with true, when opening the camera fails.
   */
  void onCameraState(boolean failed);
}
