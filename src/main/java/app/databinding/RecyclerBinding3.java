/*
 * Holds a root ConstraintLayout, a title, a divider, a RecyclerView and a "more" text, with no
 * model variable. Callers fill the list and texts directly through the fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding3 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final View divider;

    public final RecyclerView recyclerView;

    public final AppCompatTextView moreText;

    /**
     * titleText and moreText share a type, so only argument order keeps them apart.
     */
    protected RecyclerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
                               ConstraintLayout rootLayout, AppCompatTextView titleText, View divider,
                               RecyclerView recyclerView, AppCompatTextView moreText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.moreText = moreText;
    }
}
