/*
 * Holds four views, a close image, a RecyclerView, a ConstraintLayout and a StateConstraintLayout,
 * plus a bindable click listener that a subclass sets and getClickListener reads back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class RecyclerStateBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeImage;
    /**
     * Protected so the implementing subclass can store it; getClickListener returns null until a
     * listener is set.
     */
    @Bindable
    protected View.OnClickListener mClickListener;
    @NonNull
    public final ConstraintLayout recyclerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StateConstraintLayout stateLayout;

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);
    public View.OnClickListener getClickListener() { return mClickListener; }

    /**
     * Arguments are stored by position; the RecyclerView comes before the ConstraintLayout, unlike
     * the field order.
     */
    protected RecyclerStateBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView closeImage, RecyclerView recyclerView, ConstraintLayout recyclerLayout, StateConstraintLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.recyclerView = recyclerView;
        this.recyclerLayout = recyclerLayout;
        this.stateLayout = stateLayout;
    }
}
