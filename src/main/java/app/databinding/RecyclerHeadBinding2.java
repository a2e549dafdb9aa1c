/*
 * Holds three views for bindings of a layout with a header, an action image and a RecyclerView.
 * The constructor stores them and leaves everything else to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class RecyclerHeadBinding2 extends ViewDataBinding  {

    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StateHeadLayout headLayout;

        /**
         * The action_img argument fills actionImage, and title_recycle fills recyclerView.
         */
        protected RecyclerHeadBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView action_img
        , RecyclerView title_recycle
        , StateHeadLayout headLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionImage = action_img;
        this.recyclerView = title_recycle;
        this.headLayout = headLayout;
    }

}
