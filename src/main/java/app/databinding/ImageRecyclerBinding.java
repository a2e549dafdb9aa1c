/*
 * Abstract binding that exposes an image view, a text view, a RecyclerView and two
 * ConstraintLayouts as public final fields. Its click listener variable is set through an abstract
 * setter and read back by a plain getter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ImageRecyclerBinding extends ViewDataBinding {


    public final AppCompatImageView imageView;


    public final AppCompatTextView textView;


    public final ConstraintLayout container;


    public final RecyclerView recyclerView;


    public final ConstraintLayout footer;

    protected View.OnClickListener clickListener;

    /**
     * container and footer share the ConstraintLayout type, so their constructor arguments can be
     * swapped without a compile error.
     */
    protected ImageRecyclerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView imageView
        , AppCompatTextView textView
        , ConstraintLayout container
        , RecyclerView recyclerView
        , ConstraintLayout footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
        this.container = container;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
    /**
     * Returns the stored listener as it is, which is null until one is assigned.
     */
    public android.view.View.OnClickListener getClickListener() { return clickListener; }

}
