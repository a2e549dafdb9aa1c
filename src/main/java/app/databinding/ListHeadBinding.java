/*
 * Holds four views of a list layout, an empty-state text, a more text, a RecyclerView and a
 * StateHeadLayout, plus a bindable click listener whose setter a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class ListHeadBinding extends ViewDataBinding {
    @Bindable
    protected View.OnClickListener clickListener;
    @NonNull
    public final AppCompatTextView emptyText;
    @NonNull
    public final AppCompatTextView moreText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StateHeadLayout headLayout;

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Arguments map by position: the stateHead parameter is stored in headLayout, and the two text
     * views come first and third, so their order must be kept.
     */
    protected ListHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView emptyText, StateHeadLayout stateHead, AppCompatTextView moreText, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.headLayout = stateHead;
        this.moreText = moreText;
        this.recyclerView = recyclerView;
    }
}
