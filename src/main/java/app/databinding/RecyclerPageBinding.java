/*
 * Holds the views of a list page: a LinearLayout root, a RecyclerView and a StateHeadLayout
 * header. It has no layout variables, and a RecyclerView shows nothing until callers give recycler
 * an adapter and a layout manager.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class RecyclerPageBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public final RecyclerView recycler;

    public final StateHeadLayout headLayout;

    protected RecyclerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout rootLayout, RecyclerView recycler, StateHeadLayout headLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.recycler = recycler;
        this.headLayout = headLayout;
    }
}
