/*
 * Abstract binding without variables that keeps four views of one layout as public final fields: a
 * LinearLayout, a RecyclerView, a NestedScrollView and a StateConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class ScrollListBinding extends ViewDataBinding {


    public final LinearLayout container;


    public final RecyclerView recyclerView;


    public final NestedScrollView scrollView;


    public final StateConstraintLayout stateLayout;

    /**
     * The ViewDataBinding constructor receives the component, root and local field count
     * unchanged; the four views are then stored in the order given.
     */
    protected ScrollListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout container
        , RecyclerView recyclerView
        , NestedScrollView scrollView
        , StateConstraintLayout stateLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.stateLayout = stateLayout;
    }

}
