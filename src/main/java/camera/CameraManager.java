/*
 * Call order matters: openDriver attaches the surface and records the preview size, startPreview
 * starts frames, and each requestPreviewFrame then delivers a single frame, so a decoder has to
 * ask again after every frame it handles. closeDriver stops the preview, releases the camera and
 * drops both cached framing rectangles. buildLuminanceSource crops each frame to the square mapped
 * into preview space, or uses the whole frame when no preview size is known.
 */
package camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scan screen's camera: opens the back camera onto the preview surface, hands single preview
 * frames to a decode handler, and crops a frame to the centred framing square the viewfinder
 * draws (5/8 of the shorter screen side).
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
  private final Context context;
  private Camera camera;
  private boolean previewing;
  private Point previewSize;
  private Rect framingRect;
  private Rect framingRectInPreview;

  public CameraManager(Context context) {
    this.context = context;
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    // Reuses an already open camera, so a second openDriver call only rebinds the surface and
    // rereads the preview size.
    Camera theCamera = camera;
    if (theCamera == null) {
      theCamera = Camera.open();
      if (theCamera == null) {
        throw new IOException("Camera.open() failed to return object from driver");
      }
      camera = theCamera;
    }
    theCamera.setPreviewDisplay(holder);
    Camera.Parameters parameters = theCamera.getParameters();
    Camera.Size size = parameters.getPreviewSize();
    // The preview size is read once here; later crops and frame messages use this value until the
    // next openDriver.
    previewSize = new Point(size.width, size.height);
  }

  public synchronized void closeDriver() {
    if (camera != null) {
      stopPreview();
      camera.release();
      camera = null;
      // Cleared so the next open recomputes both squares from the current screen and preview size.
      framingRect = null;
      framingRectInPreview = null;
    }
  }

  public synchronized void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      // Drops any pending one-shot request so no frame is delivered after the preview stops.
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
      previewing = false;
    }
  }

  /** The next preview frame goes to handler as message what (obj = data, arg1/arg2 = size). */
  public synchronized void requestPreviewFrame(final Handler handler, final int what) {
    if (camera != null && previewing) {
      // One-shot: the camera calls this for the next frame only, then forgets it.
      camera.setOneShotPreviewCallback((data, theCamera) -> {
        Point size = previewSize;
        if (handler != null && size != null) {
          handler.obtainMessage(what, size.x, size.y, data).sendToTarget();
        }
      });
    }
  }

  /** The centred square (screen coordinates) the code has to be held in. */
  public synchronized Rect getFramingRect() {
    if (framingRect == null) {
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // Multiplying before dividing keeps integer precision; on a 1080x1920 screen the side is
      // 675, left 202, top 622.
      int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
      int left = (metrics.widthPixels - side) / 2;
      int top = (metrics.heightPixels - side) / 2;
      framingRect = new Rect(left, top, left + side, top + side);
    }
    return framingRect;
  }

  /** The framing square in preview-frame coordinates (the preview is landscape). */
  public synchronized Rect getFramingRectInPreview() {
    if (framingRectInPreview == null && previewSize != null) {
      Rect rect = new Rect(getFramingRect());
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      // Only the screen's long and short sides are used, so the result is the same in either
      // orientation.
      int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
      int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
      int sideX = rect.width() * previewSize.x / screenLong;
      int sideY = rect.height() * previewSize.y / screenShort;
      // The square is centred again in preview space rather than shifted by its screen offset;
      // with a 1280x720 preview and the 1080x1920 screen, sideX and sideY are 450, giving left 415
      // and top 135.
      int left = (previewSize.x - sideX) / 2;
      int top = (previewSize.y - sideY) / 2;
      framingRectInPreview = new Rect(left, top, left + sideX, top + sideY);
    }
    return framingRectInPreview;
  }

  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    Rect rect = getFramingRectInPreview();
    if (rect == null) {
      return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
        rect.width(), rect.height(), false);
  }
}
