/*
 * Holds four views of a list layout, a close button, a count text, a RecyclerView and a plain
 * view, plus a bindable click listener whose setter is left abstract for a subclass to implement.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class ImageListBinding2 extends ViewDataBinding {
    @NonNull
    public final StateImageView closeButton;
    /**
     * Protected so the implementing subclass can store the listener; null until set.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    @NonNull
    public final AppCompatTextView countText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View divider;

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Arguments are stored by position: the second one, topView, becomes the divider field.
     */
    protected ImageListBinding2(Object _bindingComponent, View _root, int _localFieldCount, StateImageView closeButton, View topView, RecyclerView recyclerView, AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.divider = topView;
        this.recyclerView = recyclerView;
        this.countText = countText;
    }
}
