package com.zenvaro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel picker: its items (text from WheelItem.getWheelText(), else toString()) roll
 * past a centre line; a drag or fling scrolls them and the wheel then settles on the nearest item,
 * which becomes the selected one. Listeners hear when scrolling starts and ends and when the
 * selected position changes.
 */
public class WheelView extends View {

    /** Hears the wheel; wheel is the view id. */
    public interface OnWheelChangedListener {
        void onChanged(int wheel, int currentId);

        void onScrollingStarted(int wheel);

        void onScrollingFinished(int wheel);

        void onSelected(int wheel);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final float itemHeight;
    private List<?> data = Collections.emptyList();
    private int selectedPosition;
    private float offset;
    private float lastY;
    private boolean scrolling;
    private VelocityTracker velocityTracker;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 44 * density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E6EB"));
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
    }

    public void setData(List<?> data) {
        scroller.forceFinished(true);
        this.data = data == null ? Collections.emptyList() : new ArrayList<>(data);
        offset = 0f;
        selectedPosition = Math.max(0, Math.min(selectedPosition, this.data.size() - 1));
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        scroller.forceFinished(true);
        offset = 0f;
        select(Math.max(0, Math.min(position, data.size() - 1)));
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /** The selected item, or null while the wheel has no items. */
    public Object getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedPosition);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (data.isEmpty()) return;
        float position = selectedPosition - offset / itemHeight;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, last); i++) {
            float y = centerY + (i - position) * itemHeight;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            textPaint.setColor(distance < 0.2f ? Color.parseColor("#1D2129") : Color.parseColor("#86909C"));
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(textOf(data.get(i)), centerX, y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    if (listener != null) listener.onScrollingStarted(getId());
                }
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, 0, 0, velocity, 0, 0, -100000, 100000);
                int end = scroller.getFinalY();
                float target = Math.round((offset + end) / itemHeight) * itemHeight;
                scroller.forceFinished(true);
                scroller.startScroll(0, 0, 0, (int) (target - offset), 300);
                lastScrollerY = 0;
                if (!scrolling) {
                    scrolling = true;
                    if (listener != null) listener.onScrollingStarted(getId());
                }
                postInvalidateOnAnimation();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int lastScrollerY;

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            postInvalidateOnAnimation();
        } else {
            scrolling = false;
            offset = 0f;
            invalidate();
            if (listener != null) {
                listener.onScrollingFinished(getId());
                listener.onSelected(getId());
            }
        }
    }

    /** Moves the items by dy px; whole item steps move the selection, within the data's ends. */
    private void scrollBy(float dy) {
        offset += dy;
        while (offset >= itemHeight / 2 && selectedPosition > 0) {
            offset -= itemHeight;
            select(selectedPosition - 1);
        }
        while (offset <= -itemHeight / 2 && selectedPosition < data.size() - 1) {
            offset += itemHeight;
            select(selectedPosition + 1);
        }
        if (selectedPosition == 0 && offset > 0) offset = 0f;
        if (selectedPosition == data.size() - 1 && offset < 0) offset = 0f;
        invalidate();
    }

    private void select(int position) {
        if (position == selectedPosition) return;
        selectedPosition = position;
        if (listener != null) listener.onChanged(getId(), position);
    }

    private static String textOf(Object item) {
        if (item instanceof WheelItem) return ((WheelItem) item).getWheelText();
        return String.valueOf(item);
    }
}
