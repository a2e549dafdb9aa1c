package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of activity_latest_listen: the recently listened lessons in a list under a state head
 * layout.
 */
public abstract class LatestListenBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final StateHeadLayout stateLayout;

    protected LatestListenBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, StateHeadLayout stateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.stateLayout = stateLayout;
    }
}
