// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a ViewPager tab indicator
// library that no registry serves.
// ClipPagerTitleView: a title that draws its text centred, in its text colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ClipPagerTitleView extends View implements IMeasurablePagerTitleView {
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xff000000);
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        paint.setColor(textColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int width = textBounds.width() + getPaddingLeft() + getPaddingRight();
        int height = (int) (paint.getFontMetrics().bottom - paint.getFontMetrics().top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws the text once, in the paint colour. The library's ClipPagerTitleView also draws it a
     * second time in a clip colour, clipped by the percent that onEnter and onLeave pass in. Here
     * those methods are empty and change nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - textBounds.width()) / 2f - textBounds.left;
        float y = (getHeight() - fm.bottom - fm.top) / 2f;
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        return getLeft() + (getWidth() - textBounds.width()) / 2;
    }

    @Override
    public int getContentTop() {
        return getTop();
    }

    @Override
    public int getContentRight() {
        return getLeft() + (getWidth() + textBounds.width()) / 2;
    }

    @Override
    public int getContentBottom() {
        return getBottom();
    }
}
