package com.zenvaro.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import camera.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the camera's framing square and outlines
 * the square with corner marks, so the user knows where to hold the code.
 */
public final class ViewfinderView extends View {
  private static final int MASK_COLOR = 0x60000000;
  private static final int FRAME_COLOR = Color.WHITE;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private CameraManager cameraManager;

  public ViewfinderView(Context context) {
    this(context, null);
  }

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (cameraManager == null) {
      return;
    }
    Rect frame = cameraManager.getFramingRect();
    int width = getWidth();
    int height = getHeight();
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(MASK_COLOR);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);

    paint.setColor(FRAME_COLOR);
    float density = getResources().getDisplayMetrics().density;
    int corner = (int) (16 * density);
    int thick = (int) (3 * density);
    canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
    canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
    canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
    canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
    canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
    canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);
  }
}
