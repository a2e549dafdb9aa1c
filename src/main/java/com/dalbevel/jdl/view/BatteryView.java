/*
 * Draws a battery icon with a stroked rounded body, a filled terminal on the right, and an inner
 * bar whose length is powerLevel times the inner width and whose colour follows the low and medium
 * thresholds; a bolt is added while charging. The level is first read from BatteryManager in the
 * constructor. After setLifecycleOwner, non-legacy devices register an ACTION_BATTERY_CHANGED
 * receiver on resume and unregister it on pause or destroy, and each broadcast updates level and
 * charging state and redraws. Legacy devices need callers to poll updatePowerLevel. onMeasure
 * builds the rectangles and bolt points that onDraw uses.
 */
package com.dalbevel.jdl.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.util2.AppUtils;
import app.util.Logger;

import com.zenvaro.jd100.R;

import java.util.ArrayList;

public class BatteryView extends View implements LifecycleObserver {

    /**
     * Defaults are in dp and readAttributes converts them to pixels; paddingVertical is also the
     * outline stroke width, and together with paddingHorizontal it sets the inset of the level
     * bar.
     */
    private float paddingHorizontal = 1;
    private float paddingVertical = 1;

    /**
     * onMeasure overwrites both of these from the measured size before drawing.
     */
    private float batteryWidth = 22;
    private float batteryHeight = 14;

    private float terminalWidth = 4;
    private float terminalHeight = 4;
    private float cornerRadius = 2;

    private int outlineColor;
    /**
     * Percent thresholds: a level above mediumLevel gets the normal or charging colour, one above
     * lowLevel gets the medium colour, and anything else gets the low colour.
     */
    private int lowLevel;
    private int mediumLevel;
    private int lowColor;
    private int mediumColor;
    private int normalColor;
    private int chargingColor;

    /**
     * A fraction of full charge; it stays 0.1 if the capacity is never read.
     */
    private float powerLevel = 0.1f;

    Paint outlinePaint;
    Paint fillPaint;

    private RectF bodyRect;
    private RectF terminalRect;

    private Context context;
    /**
     * Only the broadcast receiver sets this, so on legacy devices it stays false and neither the
     * bolt nor the charging colour appears.
     */
    private boolean charging = false;

    BatteryManager batteryManager;
    /**
     * True only when the SDK is below M and AppUtils.isHuaweiDevice() also returns true; it
     * selects polling through updatePowerLevel instead of the receiver.
     */
    private boolean legacyDevice;

    private Lifecycle lifecycle;
    /**
     * Lets unregisterPower skip unregisterReceiver when nothing is registered, since unregistering
     * an unknown receiver throws.
     */
    private boolean receiverRegistered;

    Paint boltPaint;
    /**
     * Vertices of the bolt polygon; onMeasure rebuilds them on every pass.
     */
    ArrayList<PathPoint> boltPoints = new ArrayList<>();// 绘制Bold

    public class PathPoint {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    public BatteryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BatteryView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        this.context = context;

        // Attributes must be read before paints are built, because initPaints uses the resolved
        // outline colour and stroke width.
        readAttributes(context, attributeSet);
        initPaints();
        initBatteryManager();
    }

    /**
     * Example: at display density 2.0, 30dp gives 60px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void drawBolt(Canvas canvas) {
        Path path = new Path();
        // The first vertex is both moved to and lined to, which adds a zero-length segment; the
        // path closes back to the start once it has three or more points.
        for (int i = 0; i < boltPoints.size(); i++) {
            if (i == 0) {
                PathPoint firstPoint = boltPoints.get(0);
                path.moveTo(firstPoint.getX(), firstPoint.getY());
            }
            path.lineTo(boltPoints.get(i).getX(), boltPoints.get(i).getY());
        }
        if (boltPoints.size() >= 3) {
            path.close();
        }
        canvas.drawPath(path, boltPaint);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BatteryView);
        this.paddingHorizontal = typedArray.getDimension(R.styleable.BatteryView_bvBorderPaddingHorizontal, dpToPx(this.paddingVertical));
        this.paddingVertical = typedArray.getDimension(R.styleable.BatteryView_bvBorderPaddingVertical, dpToPx(this.paddingVertical));
        this.outlineColor = typedArray.getColor(R.styleable.BatteryView_bvBorderColor, Color.WHITE);
        this.chargingColor = typedArray.getColor(R.styleable.BatteryView_bvChargingColor, -16724992);

        this.terminalWidth = typedArray.getDimension(R.styleable.BatteryView_bvHeadWidth, dpToPx(this.terminalWidth));
        this.terminalHeight = typedArray.getDimension(R.styleable.BatteryView_bvHeadHeight, dpToPx(this.terminalHeight));
        this.cornerRadius = typedArray.getDimension(R.styleable.BatteryView_bvRadius, dpToPx(this.cornerRadius));

        this.lowColor = typedArray.getColor(R.styleable.BatteryView_bvLevelColorLow, -3407872);
        this.lowLevel = typedArray.getInt(R.styleable.BatteryView_bvLevelLow, 10);
        this.mediumColor = typedArray.getColor(R.styleable.BatteryView_bvLevelColorMedium, -13312);
        this.mediumLevel = typedArray.getInt(R.styleable.BatteryView_bvLevelMedium, 20);

        this.normalColor = typedArray.getColor(R.styleable.BatteryView_bvLevelColor, Color.WHITE);

        // The TypedArray must not be read after it is recycled.
        typedArray.recycle();
    }

    private void initBatteryManager() {
        // If an exception is thrown before legacyDevice is assigned, it stays false and the
        // receiver path is used; if the capacity was not read, powerLevel stays 0.1.
        try {
            BatteryManager batteryManager = (BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
            this.batteryManager = batteryManager;
            if (batteryManager != null) {
                // Capacity is a 0..100 percentage scaled to a fraction; for example, 57 gives
                // 0.57.
                this.powerLevel = ((float) this.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)) / 100.0f;
            }
            this.legacyDevice = AppUtils.getSdkVersion() < Build.VERSION_CODES.M;
            this.legacyDevice = this.legacyDevice && AppUtils.isHuaweiDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPaints() {

        this.outlinePaint = new Paint();
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        // The stroke width equals paddingVertical, which is why onMeasure insets bodyRect by half
        // of it.
        this.outlinePaint.setStrokeWidth(this.paddingVertical);
        this.outlinePaint.setColor(this.outlineColor);
        this.outlinePaint.setAntiAlias(true);

        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);

        boltPaint = new Paint();
        boltPaint.setColor(0xffffffff);
        boltPaint.setAntiAlias(true);
        boltPaint.setStyle(Paint.Style.FILL);
        boltPaint.setStrokeJoin(Paint.Join.ROUND);
        boltPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private int measureDimension(int i, int i2) {
        // i is the preferred size and i2 the parent's MeasureSpec. EXACTLY returns the spec size,
        // AT_MOST returns the smaller of the two, and UNSPECIFIED keeps the preferred size.
        // Example: preferred 60 with AT_MOST 40 returns 40.
        int mode = MeasureSpec.getMode(i2);
        i2 = MeasureSpec.getSize(i2);
        if (mode == MeasureSpec.EXACTLY) {
            i = i2;
        } else if (mode == MeasureSpec.AT_MOST) {
            i = Math.min(i, i2);
        }
        return i;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // Unregistering again after ON_PAUSE is a no-op because of the receiverRegistered guard;
        // removing the observer lets the lifecycle drop its reference to this view.
        unregisterPower();
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void registerPower() {
        if (this.legacyDevice) {
            return;
        }
        Logger.e("BatteryView", "registerPower");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the last battery state at once
        // and the icon refreshes right after resume.
        this.context.registerReceiver(this.powerReceiver, intentFilter);
        this.receiverRegistered = true;
    }

    private void setPower(float level) {
        this.powerLevel = level;
        // invalidate schedules onDraw, which reads powerLevel and charging.
        invalidate();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void unregisterPower() {
        if (!this.receiverRegistered) {
            return;
        }
        this.context.unregisterReceiver(this.powerReceiver);
        Logger.e("BatteryView", "unregisterPower");
        receiverRegistered = false;
    }

    /**
     * Rereads the capacity and redraws only on legacy devices; on every other device it does
     * nothing, because the receiver keeps the level current.
     */
    public void updatePowerLevel() {
        if (legacyDevice) {// 部分手机不能使用广播更新电池
            if (this.batteryManager != null) {
                this.powerLevel = ((float) this.batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)) / 100.0f;
                setPower(this.powerLevel);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The same paint strokes the body and then fills the terminal, so its style is reset to
        // STROKE at the start of each draw.
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(this.bodyRect, this.cornerRadius, this.cornerRadius, this.outlinePaint);
        this.outlinePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(this.terminalRect, this.outlinePaint);
        // Percent is truncated, and a level exactly at a threshold falls into the lower band.
        // Example with lowLevel 10 and mediumLevel 20: 0.25 gives normal or charging, 0.20 and
        // 0.15 give medium, and 0.05 gives low.
        int percent = (int) (this.powerLevel * 100.0f);
        if (percent > this.mediumLevel) {
            if (this.charging) {
                this.fillPaint.setColor(this.chargingColor);
            } else {
                this.fillPaint.setColor(this.normalColor);
            }
        } else if (percent > this.lowLevel) {
            this.fillPaint.setColor(this.mediumColor);
        } else {
            this.fillPaint.setColor(this.lowColor);
        }
        // The bar starts paddingVertical + paddingHorizontal in from the top-left, and its length
        // is powerLevel times batteryWidth − 2·paddingVertical − 2·paddingHorizontal. Example:
        // batteryWidth 24, paddingVertical 2, paddingHorizontal 1 and level 0.5 give an inner
        // width of 18 and a bar from x 3 to 12.
        canvas.drawRoundRect(new RectF(this.paddingVertical + this.paddingHorizontal, this.paddingVertical + this.paddingHorizontal, this.paddingVertical + this.paddingHorizontal + (this.powerLevel * ((this.batteryWidth - (this.paddingVertical * 2.0f)) - (this.paddingHorizontal * 2.0f))), (this.batteryHeight - this.paddingVertical) - this.paddingHorizontal), this.cornerRadius, this.cornerRadius, this.fillPaint);
        if (this.charging) {
            drawBolt(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the spec does not fix the size, the preferred size is 30dp tall and 14dp wide; this
        // replaces super's measurement.
        int measuredHeight = measureDimension((int) dpToPx(30.0f), heightMeasureSpec);
        int measuredWidth = measureDimension((int) dpToPx(14.0f), widthMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        this.batteryHeight = measuredHeight;
        // The body width is the measured width minus the terminal and one stroke width. Example:
        // width 30, terminalWidth 4 and paddingVertical 2 give 24.
        this.batteryWidth = measuredWidth - this.terminalWidth;
        this.batteryWidth -= this.paddingVertical;
        // Insetting by half the stroke keeps the centred outline inside the view; with the numbers
        // above, the body spans x 1 to 23.
        this.bodyRect = new RectF(this.paddingVertical / 2.0f, this.paddingVertical / 2.0f, this.batteryWidth - (this.paddingVertical / 2.0f), this.batteryHeight - (this.paddingVertical / 2.0f));
        // The terminal is centred vertically and its right edge works out to batteryWidth +
        // terminalWidth; with the numbers above it spans x 26 to 28.
        this.terminalRect = new RectF(measuredWidth - this.terminalWidth, (this.batteryHeight - this.terminalHeight) / 2.0f, this.bodyRect.width() + this.paddingVertical + this.terminalWidth, (this.batteryHeight + this.terminalHeight) / 2.0f);

        float width = this.batteryWidth / 2.0f;// 宽的中
        // height2 is 0.16 of the height and sets the bolt's slant and width.
        float height2 = (this.batteryHeight * 0.64f) / 4.0f;
        // onMeasure can run many times, so the list is cleared each pass to stop points piling up.
        boltPoints.clear();
        // The six vertices run from the top tip down to the bottom tip and back. Example with
        // batteryHeight 20 and centre cx: (cx+3.2, 0), (cx−6.4, 13.2), (cx−1.6, 11.6), (cx−3.2,
        // 20), (cx+6.4, 6.8), (cx+1.6, 8.4).
        PathPoint pathPoint = new PathPoint();
        pathPoint.setX(width + height2);
        pathPoint.setY(0.0f);
        this.boltPoints.add(pathPoint);
        //1
        float width2 = (this.batteryWidth / 2.0f) - ((this.batteryHeight * 0.64f) / 2.0f);
        float height4 = this.batteryHeight / 2.0f;
        PathPoint pathPoint2 = new PathPoint();
        pathPoint2.setX(width2);
        pathPoint2.setY(height4 + height2);
        boltPoints.add(pathPoint2);
        //2
        float width3 = this.batteryWidth / 2.0f;
        float height5 = this.batteryHeight / 2.0f;
        PathPoint pathPoint3 = new PathPoint();
        pathPoint3.setX(width3 - (height2 / 2.0f));
        pathPoint3.setY((height2 / 2.0f) + height5);
        boltPoints.add(pathPoint3);
        //3
        float height6 = 0.0f + this.batteryHeight;
        PathPoint pathPoint4 = new PathPoint();
        pathPoint4.setX(width - height2);
        pathPoint4.setY(height6);
        boltPoints.add(pathPoint4);
        //4
        float height7 = (this.batteryHeight / 2.0f) - height2;
        float width4 = width2 + (this.batteryHeight * 0.64f);
        PathPoint pathPoint5 = new PathPoint();
        pathPoint5.setX(width4);
        pathPoint5.setY(height7);
        boltPoints.add(pathPoint5);
        //5
        float height8 = this.batteryHeight / 2.0f;
        PathPoint pathPoint6 = new PathPoint();
        pathPoint6.setX(width3 + (height2 / 2.0f));
        pathPoint6.setY(height8 - (height2 / 2.0f));
        this.boltPoints.add(pathPoint6);
    }

    /**
     * The view detaches from any earlier lifecycle first, so only one owner drives it. addObserver
     * replays events up to the owner's current state, so attaching to an owner that is already
     * resumed registers the receiver at once.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycle != null) {
            this.lifecycle.removeObserver(this);
        }
        this.lifecycle = lifecycleOwner.getLifecycle();
        this.lifecycle.addObserver(this);
    }

    private BroadcastReceiver powerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // level is read as 0..100, and a missing extra gives 0. Charging is true only for
            // BATTERY_STATUS_CHARGING; a missing status reads as BATTERY_STATUS_UNKNOWN.
            BatteryView.this.powerLevel = ((float) intent.getIntExtra("level", 0)) / 100.0f;
            int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
            BatteryView.this.charging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            // charging is stored before setPower, so the redraw picks up the new colour and bolt
            // state.
            BatteryView.this.setPower(BatteryView.this.powerLevel);
        }
    };
}
