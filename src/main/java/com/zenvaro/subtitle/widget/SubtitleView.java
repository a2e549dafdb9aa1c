/*
 * Draws the current subtitle's HTML as outlined text. Each draw paints the text twice, first as a
 * stroke in the outline color and width, then filled in the normal text color. The subtitle and
 * the enabled flag are kept together, so disabling blanks the text but keeps the subtitle, and
 * enabling shows it again.
 */
package com.zenvaro.subtitle.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import subtitle.Subtitle;

/**
 * Subtitle view.
 */
@SuppressLint("AppCompatCustomView")
public class SubtitleView extends TextView {

  private int strokeColor = Color.BLACK;
  private float strokeWidth = 2f;

  public Subtitle subtitle;
  protected boolean enabled = true;

  public SubtitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(attrs);
  }


  public boolean hasSubtitle() {
    return enabled && subtitle != null;
  }

  private void initAttributes(AttributeSet attrs) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Paint paint = getPaint();
    int textColor = getCurrentTextColor();

    Paint.Style previousStyle = paint.getStyle();
    float previousStrokeWidth = paint.getStrokeWidth();

    // The stroke pass must come first so the fill pass then covers the inner half of the outline.
    // Afterwards the paint's style, width and text color are put back for other users of the
    // shared paint.
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    setTextColor(strokeColor);
    super.onDraw(canvas);

    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(0);
    setTextColor(textColor);
    super.onDraw(canvas);

    paint.setStyle(previousStyle);
    paint.setStrokeWidth(previousStrokeWidth);
    setTextColor(textColor);
  }

  public void setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
    invalidate();
  }

  public void setStrokeWidth(float strokeWidth) {
    this.strokeWidth = strokeWidth;
    invalidate();
  }

  public void setSubtitle(Subtitle subtitle) {
    // The subtitle is stored even when disabled, so setSubtitleEnabled can show it again later.
    this.subtitle = subtitle;
    if (enabled && subtitle != null) {
      setText(Html.fromHtml(subtitle.getHtml()));
    } else {
      setText("");
    }
  }

  public boolean isSubtitleEnabled() {
    return enabled;
  }

  public void setSubtitleEnabled(boolean enabled) {
    this.enabled = enabled;
    setSubtitle(subtitle);
  }

}
