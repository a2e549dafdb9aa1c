/*
 * Runs the camera preview on a SurfaceView and the decode handler for barcode scanning, driven by
 * the host's lifecycle calls. The expected order is the three setters, then attach(), then
 * onResume() and onPause(); attach() copies the callback and viewfinder into a new CaptureConfig,
 * so setting them afterwards does not reach it. onResume() opens the camera at once when the
 * surface already exists, or registers this object as a SurfaceHolder callback and waits for
 * surfaceCreated(). onPause() stops the handler, closes the timer and camera, and unregisters when
 * no surface remains.
 */
package app.qrcode;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvaro.zxing.decode.CaptureActivityHandler;
import com.zenvaro.zxing.view.ViewfinderView;

import java.io.IOException;

import camera.CameraManager;
import camera.InactivityTimer;

public class CaptureManager implements SurfaceHolder.Callback {

  private static final String TAG = CaptureManager.class.getSimpleName();

  private DecodeListener callback;
  /**
   * Set once openDriver succeeds and never cleared, so an open failure after an earlier success is
   * only logged, not reported through onCameraState.
   */
  private boolean cameraInitialized;

  private InactivityTimer inactivityTimer;
  private CameraManager cameraManager;

  private CaptureActivityHandler handler;
  private CaptureConfig captureConfig;

  /**
   * True between surfaceCreated and surfaceDestroyed.
   */
  private boolean hasSurface;
  private ViewfinderView viewfinderView;
  private SurfaceView surfaceView;

  private void initCamera2(SurfaceHolder surfaceHolder) {
    // Skips a second open when surfaceCreated arrives after the camera is already open.
    if (cameraManager.isOpen()) {
      Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
      return;
    }

    try {
      cameraManager.openDriver(surfaceHolder);
      cameraInitialized = true;
    } catch (IOException ioe) {

      Log.w(TAG, ioe);
      if (!cameraInitialized) {
        captureConfig.getCallback().onCameraState(true);
      }
    } catch (RuntimeException e) {
      Log.w(TAG, "Unexpected error initializing camera", e);
      if (!cameraInitialized) {
        captureConfig.getCallback().onCameraState(true);
      }
    }
    // This check runs after both catch blocks, so the handler is created even when opening the
    // camera failed.
    if (handler == null) {
      handler = new CaptureActivityHandler(captureConfig, null, null, null,
          cameraManager);
      captureConfig.setHandler(handler);
    }
  }

  public void attach(Activity activity) {
    // 初始化 CameraManager
    inactivityTimer = new InactivityTimer(activity);
    cameraManager = new CameraManager(activity.getApplicationContext());
    captureConfig = new CaptureConfig();
    captureConfig.setCameraManager(cameraManager);
    captureConfig.setViewfinderView(viewfinderView);
    captureConfig.setCallback(callback);
    captureConfig.setInactivityTimer(inactivityTimer);
  }

  public void onPause() {
    if (handler != null) {
      handler.quitSynchronously();
      handler = null;
      // Clears the shared copy as well, so anything reading captureConfig does not get the stopped
      // handler.
      captureConfig.setHandler(null);
    }
    inactivityTimer.close();
    cameraManager.closeDriver();
    // With no surface, the callback added in onResume may still be registered; removing it keeps a
    // later surfaceCreated from opening the camera while paused.
    if (!hasSurface) {
      SurfaceHolder surfaceHolder = surfaceView.getHolder();
      surfaceHolder.removeCallback(this);
    }
  }

  public void onResume() {
    viewfinderView.setCameraManager(cameraManager);

    // camera is closed when onPause() is called and must be reopened when
    // surfaceView is ready
    handler = null;

    inactivityTimer.onResume();

    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    // A surface kept through the pause sends no new surfaceCreated, so the camera has to be opened
    // here.
    if (hasSurface) {
      initCamera2(surfaceHolder);
    } else {
      // Install the callback and wait for surfaceCreated() to init the camera
      surfaceHolder.addCallback(this);
    }
  }

  public CaptureManager setCallback(DecodeListener callback) {
    this.callback = callback;
    return this;
  }

  public CaptureManager setSurfaceView(SurfaceView surfaceView) {
    this.surfaceView = surfaceView;
    return this;
  }

  public CaptureManager setViewfinderView(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
    return this;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The hasSurface check turns a repeated surfaceCreated into a no-op.
    if (!hasSurface) {
      hasSurface = true;
      initCamera2(holder);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    hasSurface = false;
  }
}
