/*
 * Holds the views of a video cell: title, duration and message texts, a StateImageView cover,
 * icon, badge, play and state images, and a click listener variable. The listener goes in through
 * the abstract setClickListener and comes back out through getClickListener.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;

public abstract class VideoCellBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;

    public final StateImageView coverImage;

    public final AppCompatImageView iconImage;

    public final AppCompatImageView badgeImage;

    public final AppCompatImageView playImage;

    public final AppCompatImageView stateImage;

    public final AppCompatTextView durationText;

    public final TextView messageText;

    protected View.OnClickListener mClickListener;

    /**
     * Stores the eight views. coverImage is a StateImageView, while stateImage is a plain
     * AppCompatImageView despite the similar name.
     */
    protected VideoCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, StateImageView coverImage, AppCompatImageView iconImage,
            AppCompatImageView badgeImage, AppCompatImageView playImage,
            AppCompatImageView stateImage, AppCompatTextView durationText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.playImage = playImage;
        this.stateImage = stateImage;
        this.durationText = durationText;
        this.messageText = messageText;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Marked Nullable because mClickListener may hold null, so callers should check the result
     * before calling onClick.
     */
    @androidx.annotation.Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
