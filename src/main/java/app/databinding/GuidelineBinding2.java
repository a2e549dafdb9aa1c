/*
 * Exposes a guideline, a state text view, and title and subtitle texts for a layout bound to a
 * ShareHandoutItem and a click listener. The constructor stores each view it is passed. The two
 * abstract setters are how a concrete subclass receives the item and the listener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.handout.ShareHandoutItem;

import com.zenvaro.widget.StateTextView;

public abstract class GuidelineBinding2 extends ViewDataBinding {

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final StateTextView stateText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The item whose data the layout's views show; it is changed through setItem.
     */
    @Bindable
    protected ShareHandoutItem mItem;

    @Bindable
    protected View.OnClickListener mClickListener;

    protected GuidelineBinding2(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideline,
                                StateTextView stateText, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.stateText = stateText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setItem(@Nullable ShareHandoutItem item);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
