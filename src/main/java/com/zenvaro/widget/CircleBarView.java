/*
 * Draws a round progress indicator: a background arc spanning sweepAngle from startAngle, a
 * progress arc covering progress / maxProgress of that span, and optional centered text. Styled
 * attributes set colors, angles, stroke widths, sector mode and text style at construction, and
 * setters later adjust the same fields and paints. Progress is either set directly, which computes
 * the sweep and a percentage label, or animated linearly by a ValueAnimator whose updates
 * recompute them and notify listeners; each change posts a redraw. onMeasure keeps the view square
 * and fits the arc rectangle inside the strokes.
 */
package com.zenvaro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 简单的进度 View 封装
 */
public class CircleBarView extends View {

	private Paint progressPaint;
	private Paint bgPaint;
	private Paint textPaint;
	private ValueAnimator animator;
	private int progress = 0;
	private int maxProgress = 100;
	private boolean showText = true;
	private float progressBarWidth;
	private float bgBarWidth;
	private int bgColor;
	private int progressColor;
	private int textColor;
	private float textSize;
	/**
	 * Degrees of the progress arc, derived from progress, maxProgress and sweepAngle.
	 */
	private float progressSweep;
	private float startAngle;
	private float sweepAngle;
	private String text = "";
	private String progressUnit = "%";
	private RectF arcRect;
	private boolean sector;
	private ProgressListener animationListener;
	/**
	 * Last value reported to listeners during an animation, a whole number stored as float.
	 */
	public float currentValue = 0;

	public CircleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	/**
	 * Adding 0.5 makes an (int) cast round to nearest, as onMeasure relies on: 100 dp at density
	 * 2.625 is 262.5, plus 0.5 gives 263.
	 */
	private float dpToPx(float dp) {
		return (dp * getContext().getResources().getDisplayMetrics().density)
				+ 0.5f;
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray attr = context.obtainStyledAttributes(attrs,
				StyleableAttrs.CIRCLE_BAR_VIEW);
		progressColor = attr.getColor(StyleableAttrs.PROGRESS_COLOR,
				0xFF00FF00);
		bgColor = attr.getColor(StyleableAttrs.BG_COLOR, 0xFFE3E2E2);
		startAngle = attr.getFloat(StyleableAttrs.START_ANGLE, -90);
		sweepAngle = attr.getFloat(StyleableAttrs.SWEEP_ANGLE, 360);
		showText = attr.getBoolean(StyleableAttrs.SHOW_TEXT, true);
		sector = attr.getBoolean(StyleableAttrs.SECTOR, sector);
		final float defaultStrokeWidth = dpToPx(10);
		bgBarWidth = attr.getDimension(StyleableAttrs.BG_BAR_WIDTH,
				defaultStrokeWidth);
		bgBarWidth = attr.getDimension(StyleableAttrs.BG_BAR_WIDTH,
				bgBarWidth);
		progressBarWidth = attr.getDimension(
				StyleableAttrs.PROGRESS_BAR_WIDTH, bgBarWidth);
		textColor = attr.getColor(StyleableAttrs.TEXT_COLOR, 0xFF666666);
		textSize = attr.getDimension(StyleableAttrs.TEXT_SIZE,
				spToPx(context, 16));
		attr.recycle();
		arcRect = new RectF();
		// In sector mode the arcs are filled wedges, so stroke widths are zeroed and onMeasure
		// then insets the arc rectangle by nothing.
		if (sector) {
			bgBarWidth = 0;
			progressBarWidth = 0;
		}
		progressPaint = new Paint();
		progressPaint.setStyle(sector ? Paint.Style.FILL : Paint.Style.STROKE);
		progressPaint.setColor(progressColor);
		progressPaint.setAntiAlias(true);
		progressPaint.setStrokeWidth(progressBarWidth);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		bgPaint = new Paint();
		bgPaint.setStyle(sector ? Paint.Style.FILL : Paint.Style.STROKE);
		bgPaint.setColor(bgColor);
		bgPaint.setAntiAlias(true);
		bgPaint.setStrokeWidth(bgBarWidth);
		bgPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
	}

	private void onAnimatorUpdate(int start, int target,
			ProgressListener progressListener, ValueAnimator valueAnimator) {

		float value = (float) valueAnimator.getAnimatedValue();
		progress = (int) value;
		// The sweep uses the unrounded animated value, so the arc moves smoothly even though
		// progress holds only whole numbers.
		progressSweep = sweepAngle * value / maxProgress;
		currentValue = (float) (start > target ? Math.ceil(progress) : Math
				.floor(progress));
		// Both the view-wide listener and the listener passed to this animation receive each
		// update.
		if (this.animationListener != null) {
			this.animationListener.onProgress(currentValue);
		}
		if (progressListener != null) {
			progressListener.onProgress(currentValue);
		}
		// The label is the animated value itself plus the unit, e.g. 37 gives "37%".
		text = ((int) currentValue + progressUnit);
		postInvalidate();
	}

	/**
	 * Size on one axis: the spec size under EXACTLY, the smaller of wh and the limit under
	 * AT_MOST, else wh; e.g. wh 275 under AT_MOST 200 gives 200.
	 */
	private int measureSize(int wh, int measureSpec) {
		int width = wh;
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY: {
			width = size;
			break;
		}
		case MeasureSpec.AT_MOST: {
			width = Math.min(wh, size);
			break;
		}
		default:
			break;
		}
		return width;
	}

	public interface ProgressListener {

		void onProgress(float progressValue);
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// With sweepAngle 360 and maxProgress 200, progress 50 gives a 90 degree sweep and the
		// label "25%".
		progressSweep = progress * sweepAngle / maxProgress;
		text = ((int) (progress * 100.0 / maxProgress) + progressUnit);
		postInvalidate();
	}

	public void setProgressFloat(float progress) {
		// The stored progress is truncated while sweep and label use the fraction: 33.7 of 100 at
		// 360 degrees stores 33, sweeps 121.32 degrees and shows "33%".
		this.progress = (int) progress;
		progressSweep = progress * sweepAngle / maxProgress;
		text = ((int) (progress * 100.0 / maxProgress) + progressUnit);
		postInvalidate();
	}


	public void setProgressAndColors(int progress, int progressColor,
			int bgColor) {
		this.progress = progress;
		progressSweep = progress * sweepAngle / maxProgress;
		text = ((int) (progress * 100.0 / maxProgress) + progressUnit);
		progressPaint.setColor(progressColor);
		bgPaint.setColor(bgColor);
		postInvalidate();
	}

	public void animateProgress(int start, int target, int duration) {
		animateProgress(start, target, duration, null);
	}

	public void animateProgress(final int start, final int target, int duration,
			final ProgressListener listener) {
		// Equal endpoints start nothing and call no listener.
		if (start == target) {
			return;
		}
		// A running animation is cancelled first so two animators never update progress at once.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(start, target);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		// Each frame goes to onAnimatorUpdate with the start, target and listener of this call.
		animator.addUpdateListener(valueAnimator -> onAnimatorUpdate(start, target, listener, valueAnimator));
		animator.start();
	}

	public void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
		}
		animator = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The background arc always spans the full sweepAngle; the progress arc is drawn over it
		// from the same start.
		canvas.drawArc(arcRect, startAngle, sweepAngle, sector, bgPaint);
		canvas.drawArc(arcRect, startAngle, progressSweep, sector,
				progressPaint);
		if (showText) {
			textPaint.getTextBounds(text, 0, text.length(),
					new Rect());
			// Ascent is negative and descent positive, so this sum is negative; subtracting half
			// of it moves the baseline down to center the glyphs: ascent -30 and descent 8 give
			// -22, baseline 11 below center.
			float textHeight = textPaint.descent() + textPaint.ascent();
			float x = getWidth() / 2.0f;
			// The vertical center uses the width, which equals the height because onMeasure makes
			// the view square.
			float y = getWidth() / 2.0f;
			canvas.drawText(text, x - textPaint.measureText(text) / 2.0f, y
					- textHeight / 2.0f, textPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The preferred size is 100 dp, used when the spec does not fix the size.
		final int min = (int) dpToPx(100);
		final int height = measureSize(min, heightMeasureSpec);
		final int width = measureSize(min, widthMeasureSpec);
		final int size = Math.min(width, height);
		setMeasuredDimension(size, size);
		// Half of the wider stroke is inset on every side so strokes centered on the arc are not
		// clipped: size 300 with 20 px strokes gives a rect from 10 to 290.
		final float padding = Math.max(bgBarWidth, progressBarWidth) / 2.0f;
		arcRect.set(padding, padding, (size - padding),
				(size - padding));
	}

	public void setBarWidth(float barWidth) {
		bgBarWidth = barWidth;
		progressBarWidth = barWidth;
		bgPaint.setStrokeWidth(barWidth);
		progressPaint.setStrokeWidth(barWidth);
	}

	public void setBgBarWidth(float bgBarWidth) {
		this.bgBarWidth = bgBarWidth;
		bgPaint.setStrokeWidth(bgBarWidth);
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
		bgPaint.setColor(bgColor);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public void setOnAnimationListener(ProgressListener animationListener) {
		this.animationListener = animationListener;
	}

	public void setProgressAnim(int target) {
		// Animates from the current progress to target over 400 ms.
		animateProgress(progress, target, 400);
	}

	public void setProgressBarWidth(float progressBarWidth) {
		this.progressBarWidth = progressBarWidth;
		progressPaint.setStrokeWidth(progressBarWidth);
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		progressPaint.setColor(progressColor);
	}

	public void setProgressUnit(String progressUnit) {
		this.progressUnit = progressUnit;
	}

	public void setSector(boolean sector) {
		this.sector = sector;
	}

	public void setShowText(boolean showText) {
		this.showText = showText;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		textPaint.setColor(textColor);
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
		textPaint.setTextSize(textSize);
	}

	public int spToPx(Context context, float spValue) {
		// scaledDensity includes the user's font scale; adding 0.5 before the cast rounds: 16 sp
		// at 2.3 is 36.8, which becomes 37.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) ((spValue * fontScale) + 0.5f);
	}
}
