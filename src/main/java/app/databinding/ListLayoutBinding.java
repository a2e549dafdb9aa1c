/*
 * Holds direct, typed references to the views of a list screen: a constraint root, a title, two
 * dividers, a RecyclerView and an empty-state text. Callers can reach these views without looking
 * them up by id. The abstract class forwards the binding component, root view and local field
 * count to ViewDataBinding and only stores the views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;

    public final View topDivider;

    public final View bottomDivider;

    public final RecyclerView recyclerView;

    public final AppCompatTextView emptyText;

    /**
     * Each view argument is stored in a final field, so these references cannot be reassigned
     * after construction.
     */
    protected ListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView titleText, View topDivider, View bottomDivider, RecyclerView recyclerView, AppCompatTextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
