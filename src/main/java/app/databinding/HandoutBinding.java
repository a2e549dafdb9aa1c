/*
 * Binds a layout whose root is a StateHeadLayout holding four id-tagged children: two image views,
 * a plain view and a text view. The constructor finds them through mapBindings and passes them to
 * RefreshHeadBinding in that class's parameter order. With no variables declared, binding work is
 * limited to setting and clearing one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

public class HandoutBinding extends RefreshHeadBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        // Slot numbers for the child ids; slot 0 is reserved for the root view.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.handout_qr_iv, 1);
        sparseIntArray.put(R.id.error_bg, 2);
        sparseIntArray.put(R.id.error_tv, 3);
        sparseIntArray.put(R.id.refresh_iv, 4);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    public HandoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private HandoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index does not follow the parameter order: slot 2 (error_bg) goes first, and
        // slot 0, the root, goes fourth as the StateHeadLayout.
        super(bindingComponent, root, 0, (View) bindings[2], (TextView) bindings[3], (AppCompatImageView) bindings[1], (StateHeadLayout) bindings[0], (AppCompatImageView) bindings[4]);
        this.dirtyFlags = -1L;
        // loadingView is the root from slot 0; clearing its tag removes the marker mapBindings
        // matched.
        this.loadingView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
