/*
 * Holds typed references to seven views of a detail layout, including a back button, a
 * RecyclerView and three text views. It declares no bindable variables and carries no binding
 * logic of its own; the constructor only stores the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class ItemDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView activityCountText;
    @NonNull
    public final RecyclerView activityRecyclerView;
    @NonNull
    public final StateImageView backButton;
    @NonNull
    public final AppCompatTextView boughtCountText;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final View topLineView;

    /**
     * Three arguments are AppCompatTextView, so the order activityCountText, boughtCountText,
     * titleText must be kept; a swap compiles but binds the wrong text.
     */
    protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, StateImageView backButton, AppCompatTextView activityCountText, View topLineView, RecyclerView activityRecyclerView, AppCompatTextView boughtCountText, ConstraintLayout footerLayout, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.activityCountText = activityCountText;
        this.topLineView = topLineView;
        this.activityRecyclerView = activityRecyclerView;
        this.boughtCountText = boughtCountText;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
    }
}
