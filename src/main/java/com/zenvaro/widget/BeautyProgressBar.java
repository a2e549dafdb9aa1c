/*
 * Draws a horizontal bar by layer blending. onMeasure sizes the view, builds a bitmap holding the
 * background line and allocates an empty source bitmap. onDraw redraws the progress line into that
 * source and paints it with SRC_ATOP over the background inside a saved layer, so progress color
 * appears only where the background line is. onMeasure has to run before onDraw, which draws the
 * bitmaps it creates.
 */
package com.zenvaro.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ProgressBar;

/**
 * 通过图层混合绘制的进度条
 */
public class BeautyProgressBar extends ProgressBar {

	private int progressColor, backgroundColor;
	private Paint paint = new Paint();
	private Canvas canvas;
	private int barHeight, drawWidth;
	private Bitmap srcBitmap, destBitmap;
	float progressPixels;

	private Bitmap makeSourceBitmap(float progressPixels) {

		canvas = new Canvas(srcBitmap);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		paint.setColor(progressColor);
		// Beyond half progress the line stops half a bar height short of progressPixels.
		if (getProgress() <= 50) {
			canvas.drawLine(0.0F, barHeight / 2, progressPixels, barHeight / 2,
					paint);
		} else {
			canvas.drawLine(0.0F, barHeight / 2, progressPixels - barHeight
					/ 2, barHeight / 2, paint);
		}
		return srcBitmap;
	}

	private int measureHeight(int measureSpec) {
		int size = MeasureSpec.getSize(measureSpec);
		if (MeasureSpec.getMode(measureSpec) != MeasureSpec.EXACTLY) {
			// Without an exact height, the bar asks for twice barHeight plus vertical padding.
			size = barHeight * 2 + getPaddingTop() + getPaddingBottom();
		}
		return size;
	}

	private Bitmap getDstPic() {

		Bitmap dstBitmap = Bitmap.createBitmap(getMeasuredWidth(), barHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(dstBitmap);
		paint.setColor(backgroundColor);
		canvas.drawLine(barHeight, barHeight / 2, drawWidth - barHeight,
				barHeight / 2, paint);
		return dstBitmap;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Integer arithmetic: drawWidth 300 at progress 40 gives 300 * 40 / 100 = 120 pixels.
		progressPixels = drawWidth * getProgress() / 100;
		srcBitmap = makeSourceBitmap(progressPixels);
		int sc = canvas.saveLayer(0, 0, getMeasuredWidth(),
				getMeasuredHeight(), paint, Canvas.ALL_SAVE_FLAG);

		canvas.translate(getPaddingLeft(),
				(getMeasuredHeight() - barHeight) / 2);
		canvas.drawBitmap(destBitmap, 0, 0, paint);

		// SRC_ATOP keeps the destination alpha, so progress pixels falling outside the background
		// line are dropped.
		paint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(srcBitmap, 0, 0, paint);
		// The paint is shared with the background draw, so the blend mode is cleared for the next
		// frame.
		paint.setXfermode(null);

		canvas.restoreToCount(sc);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
		drawWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		destBitmap = getDstPic();
		srcBitmap = Bitmap.createBitmap(getMeasuredWidth(), barHeight,
				Bitmap.Config.ARGB_8888);
	}

	protected BeautyProgressBar() {
		super(null);
	}
}
