/*
 * Mutable holder that hands the scanner's shared objects (inactivity timer, camera manager,
 * handler, viewfinder view and decode callback) from CaptureManager to the CaptureActivityHandler
 * it builds. CaptureManager fills every field except the handler in attach(), then sets the
 * handler when the camera starts and clears it on pause, so getHandler() returns null outside that
 * window.
 */
package app.qrcode;

import android.os.Handler;

import com.zenvaro.zxing.view.ViewfinderView;

import camera.CameraManager;
import camera.InactivityTimer;

public class CaptureConfig {
    private InactivityTimer inactivityTimer;
    private CameraManager cameraManager;
    private Handler handler;
    private ViewfinderView viewfinderView;
    private DecodeListener callback;

    public InactivityTimer getInactivityTimer() {
        return inactivityTimer;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Handler getHandler() {
        return handler;
    }

    public DecodeListener getCallback() {
        return callback;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void setInactivityTimer(InactivityTimer inactivityTimer) {
        this.inactivityTimer = inactivityTimer;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setCallback(DecodeListener callback) {
        this.callback = callback;
    }

    public void setViewfinderView(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }
}
