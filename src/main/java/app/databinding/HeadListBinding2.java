/*
 * Holds the title text, right-hand text, state head and recycler list views of a layout as final
 * fields, and leaves applying a click listener to each subclass through setClickListener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HeadListBinding2 extends ViewDataBinding {

    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.zenvaro.widget.StateHeadLayout headLayout;
    public final androidx.appcompat.widget.AppCompatTextView rightText;
    /**
     * Held for subclasses to read when they apply bindings; this class never assigns it.
     */
    protected android.view.View.OnClickListener clickListener;

    protected HeadListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.zenvaro.widget.StateHeadLayout headLayout
        , androidx.appcompat.widget.AppCompatTextView rightText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.headLayout = headLayout;
        this.rightText = rightText;
    }
    public abstract void setClickListener(android.view.View.OnClickListener clickListener);
}
