package com.zenvaro.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

import app.qrcode.CaptureConfig;
import app.qrcode.DecodeHints;
import app.qrcode.QrCodeUtils;
import camera.CameraManager;

/**
 * Runs the scan loop on the main thread's side: starts the preview, sends one preview frame at a
 * time to a decode thread, and reports the first decoded code to the config's DecodeListener; a
 * frame without a code asks for the next one. decodeFormats/hints/characterSet narrow the decoding;
 * null keeps DecodeHints' defaults (every format).
 */
public final class CaptureActivityHandler extends Handler {
  private static final int MSG_DECODE = 1;
  private static final int MSG_SUCCEEDED = 2;
  private static final int MSG_FAILED = 3;

  private final CaptureConfig config;
  private final CameraManager cameraManager;
  private final Map<DecodeHintType, Object> decodeHints;
  private final HandlerThread decodeThread;
  private final Handler decodeHandler;
  private boolean running = true;

  public CaptureActivityHandler(CaptureConfig config, Collection<BarcodeFormat> decodeFormats,
      Map<DecodeHintType, ?> hints, String characterSet, CameraManager cameraManager) {
    super(Looper.getMainLooper());
    this.config = config;
    this.cameraManager = cameraManager;
    Map<DecodeHintType, Object> all = new EnumMap<>(DecodeHintType.class);
    all.putAll(DecodeHints.DEFAULT_HINTS);
    if (hints != null) {
      all.putAll(hints);
    }
    if (decodeFormats != null && !decodeFormats.isEmpty()) {
      all.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }
    if (characterSet != null) {
      all.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    this.decodeHints = all;
    decodeThread = new HandlerThread("scan-decode");
    decodeThread.start();
    decodeHandler = new Handler(decodeThread.getLooper(), this::decode);
    cameraManager.startPreview();
    requestNextFrame();
  }

  private void requestNextFrame() {
    if (running) {
      cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
    }
  }

  /** On the decode thread: one frame, cropped to the framing square. */
  private boolean decode(Message message) {
    if (message.what != MSG_DECODE) {
      return false;
    }
    byte[] data = (byte[]) message.obj;
    PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, message.arg1, message.arg2);
    Result result = QrCodeUtils.decodeWithHints(source, decodeHints);
    if (result != null) {
      obtainMessage(MSG_SUCCEEDED, result).sendToTarget();
    } else {
      obtainMessage(MSG_FAILED).sendToTarget();
    }
    return true;
  }

  @Override
  public void handleMessage(Message message) {
    if (!running) {
      return;
    }
    if (message.what == MSG_SUCCEEDED) {
      if (config.getInactivityTimer() != null) {
        config.getInactivityTimer().onActivity();
      }
      if (config.getCallback() != null) {
        config.getCallback().onDecodeResult((Result) message.obj, null, 1f);
      }
    } else if (message.what == MSG_FAILED) {
      requestNextFrame();
    }
  }

  /** Stops the preview and the decode thread; no result is reported afterwards. */
  public void quitSynchronously() {
    running = false;
    cameraManager.stopPreview();
    decodeThread.quit();
    try {
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    removeMessages(MSG_SUCCEEDED);
    removeMessages(MSG_FAILED);
  }
}
