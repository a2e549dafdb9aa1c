// Stand-in for com.willy.ratingbar.BaseRatingBar (the willy SimpleRatingBar library), which no
// registry serves. A row of stars that shows a rating from 0 to the number of stars (5 unless the
// layout sets srb_numStars); the user sets it by touching or dragging across the stars, in whole
// stars, never below the minimum set by setMinimumStars. Each change is told to the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    /** Told each new rating, and whether the user's touch set it. */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private int numStars = 5;
    private float rating = 0f;
    private float minimumStars = 0f;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            numStars = Math.max(1, attrs.getAttributeIntValue(APP_NS, "srb_numStars", numStars));
            rating = Math.max(0f, Math.min(numStars, attrs.getAttributeFloatValue(APP_NS, "srb_rating", 0f)));
        }
        for (int i = 0; i < numStars; i++) {
            addView(new ImageView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showRating();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public void setMinimumStars(float minimumStars) {
        this.minimumStars = Math.max(0f, Math.min(numStars, minimumStars));
        if (rating < this.minimumStars) {
            changeRating(this.minimumStars, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float starWidth = (float) getWidth() / numStars;
                float touched = (float) Math.ceil(event.getX() / starWidth);
                float newRating = Math.max(minimumStars, Math.min(numStars, touched));
                if (newRating != rating) {
                    changeRating(newRating, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void changeRating(float newRating, boolean fromUser) {
        rating = newRating;
        showRating();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating, fromUser);
        }
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i < rating ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }
}
