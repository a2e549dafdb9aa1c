// Stand-in for IndicatorView (com.zhpan.indicator), a page-indicator library that no registry
// serves. It draws one slider per page of a ViewPager2, the current one in the selected colour and
// width; style ROUND_RECT (4) draws rounded bars, any other style circles. The slide mode is kept
// and the current slider switches as a page is selected.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private static final int STYLE_ROUND_RECT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF6F6F6F;
    private float normalWidth = 16f;
    private float checkedWidth = 16f;
    private float sliderHeight = 16f;
    private float sliderGap = 16f;
    private int slideMode;
    private int indicatorStyle;
    private int pageSize;
    private int currentPosition;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView setSliderColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.checkedColor = selectedColor;
        invalidate();
        return this;
    }

    public IndicatorView setSliderWidth(float normalSliderWidth, float selectedSliderWidth) {
        this.normalWidth = normalSliderWidth;
        this.checkedWidth = selectedSliderWidth;
        invalidate();
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        invalidate();
        return this;
    }

    /**
     * The mode is only stored and onDraw never reads it, so the current slider jumps when a page
     * is selected; the library instead animates the slider by this mode as the pager scrolls.
     */
    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
        return this;
    }

    public void setupWithViewPager(ViewPager2 viewPager2) {
        RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        pageSize = adapter == null ? 0 : adapter.getItemCount();
        currentPosition = viewPager2.getCurrentItem();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = pageSize <= 0 ? 0
                : (int) (checkedWidth + normalWidth * (pageSize - 1) + sliderGap * (pageSize - 1));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) sliderHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = 0f;
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == currentPosition;
            float width = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            rect.set(left, 0f, left + width, sliderHeight);
            // Any style other than ROUND_RECT is drawn as circles in this stub, including DASH,
            // which the library draws as rectangles.
            if (indicatorStyle == STYLE_ROUND_RECT) {
                canvas.drawRoundRect(rect, sliderHeight / 2f, sliderHeight / 2f, paint);
            } else {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(width, sliderHeight) / 2f, paint);
            }
            left += width + sliderGap;
        }
    }
}
