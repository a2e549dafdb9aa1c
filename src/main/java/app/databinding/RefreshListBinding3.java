/*
 * Binds a list page: a state layout root holding a refresh layout and a recycler view, both found
 * by id, with no bound variables. The flag starts fully dirty, invalidateAll sets it to 1, and
 * executeBindings only clears it, so no view is updated by a bind pass. hasPendingBindings reports
 * true only between an invalidation and the next pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefreshListBinding3 extends RefreshListBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The refresh layout and recycler view are found by id into slots 1 and 2; slot 0 holds the
     * root state layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refreshLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    /**
     * Starting at -1 keeps a pass pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public RefreshListBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private RefreshListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets the recycler view (slot 2), the refresh layout (slot 1) and the root
        // (slot 0) in that order, and 0 means no observable fields are watched.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SmartRefreshLayout) bindings[1], (StateConstraintLayout) bindings[0]);
        this.stateLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
