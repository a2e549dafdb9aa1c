/*
 * Declares the views of a search bar, an edit text with search and clear icons, an action text,
 * title, subtitle and divider in a ConstraintLayout, plus a click listener and three
 * ObservableBoolean flags that a concrete subclass receives through the abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class SearchBinding extends ViewDataBinding
{
    protected View.OnClickListener mClickListener;
    /**
     * ObservableBoolean holders, so a binding registered on them can respond when a flag's value
     * changes, not only when a new holder is set.
     */
    protected ObservableBoolean mFlagThree;
    protected ObservableBoolean mFlagTwo;
    protected ObservableBoolean mFlagOne;
    public final StateTextView actionText;
    public final AppCompatImageView clearIcon;
    public final ConstraintLayout container;
    public final AppCompatEditText inputText;
    public final View divider;
    public final AppCompatImageView searchIcon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    
    /**
     * Argument order differs from field order; titleText and subtitleText share a type, as do
     * clearIcon and searchIcon, so swapping either pair compiles but wires the wrong view.
     */
    protected SearchBinding(final Object dataBindingComponent, final View root, final int n, final View divider, final AppCompatEditText inputText, final ConstraintLayout container, final AppCompatImageView clearIcon, final AppCompatImageView searchIcon, final StateTextView actionText, final AppCompatTextView titleText, final AppCompatTextView subtitleText) {
        super(dataBindingComponent, root, n);
        this.divider = divider;
        this.inputText = inputText;
        this.container = container;
        this.clearIcon = clearIcon;
        this.searchIcon = searchIcon;
        this.actionText = actionText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setFlagOne(final ObservableBoolean p0);

    public abstract void setClickListener(final View.OnClickListener p0);

    public abstract void setFlagTwo(final ObservableBoolean p0);

    public abstract void setFlagThree(final ObservableBoolean p0);
}
