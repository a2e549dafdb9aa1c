/*
 * Binds a layout with a StateHeadLayout root holding a MagicIndicator and a ViewPager2, and passes
 * the three views to TabPagerBinding2 in array order. It has no variables; the constructor marks
 * the binding dirty and requests a rebind, and executeBindings then only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabPagerBinding3 extends TabPagerBinding2 {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // tabLayout and viewPager2 take slots 1 and 2; slot 0 is the root.
        sparseIntArray.put(R.id.tabLayout, 1);
        sparseIntArray.put(R.id.viewPager2, 2);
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

    public TabPagerBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two registered ids, with no included layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private TabPagerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (StateHeadLayout) bindings[0], (MagicIndicator) bindings[1], (ViewPager2) bindings[2]);
        this.dirtyFlags = -1L;
        // headLayout is the root from slot 0, so this clears the root's tag.
        this.headLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings happens after every field above is assigned.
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
        // Returns false for every id because no variables are declared.
        return false;
    }
}
