/*
 * Holds the two views of a screen made of a StateHeadLayout header over an ExpandableRecyclerView,
 * assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;

public abstract class StateHeadBinding extends ViewDataBinding
{

    public final StateHeadLayout headLayout;
    public final ExpandableRecyclerView recyclerView;
    
    /**
     * n goes to ViewDataBinding as its observable field count.
     */
    protected StateHeadBinding(final Object dataBindingComponent, final View root, final int n, final StateHeadLayout headLayout, final ExpandableRecyclerView recyclerView) {
        super(dataBindingComponent, root, n);
        this.headLayout = headLayout;
        this.recyclerView = recyclerView;
    }
}
