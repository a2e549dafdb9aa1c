// Stand-in for PhotoView (com.github.chrisbanes.photoview), an image view library that no
// registry serves.
// PhotoView: an ImageView that shows the whole image, centred and fitted to the view, and tells
// its listeners whether a single tap fell on the photo or beside it. It does not zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    private OnOutsidePhotoTapListener onOutsidePhotoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        this.onOutsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void onSingleTap(float x, float y) {
        RectF photo = photoRect();
        if (photo != null && photo.contains(x, y)) {
            if (onPhotoTapListener != null) {
                onPhotoTapListener.onPhotoTap(this, (x - photo.left) / photo.width(), (y - photo.top) / photo.height());
            }
        } else if (onOutsidePhotoTapListener != null) {
            onOutsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    /** Where the photo is drawn in this view, or null without a photo. */
    private RectF photoRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
