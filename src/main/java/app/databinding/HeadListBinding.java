/*
 * Holds the two views of a list layout, a StateHeadLayout and a RecyclerView, with no bindable
 * variables; the constructor only stores them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class HeadListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StateHeadLayout stateHead;

    /**
     * The StateHeadLayout comes before the RecyclerView in the arguments, the reverse of the field
     * order.
     */
    protected HeadListBinding(Object _bindingComponent, View _root, int _localFieldCount, StateHeadLayout stateHead, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateHead = stateHead;
        this.recyclerView = recyclerView;
    }
}
