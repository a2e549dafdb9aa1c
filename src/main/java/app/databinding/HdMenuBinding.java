/*
 * Binds a layout with a ConstraintLayout root holding a MagicIndicator, a Barrier, a divider view
 * and a ViewPager2, and passes them to IndicatorPagerBinding. No variables are declared, so after
 * construction requests the first rebind, executeBindings only resets the dirty flag and
 * setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.jd100.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HdMenuBinding extends IndicatorPagerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        // Registers four child ids in slots 1 to 4, leaving slot 0 for the root layout.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.hd_menu_tab_layout, 1);
        sparseIntArray.put(R.id.divide_barrier, 2);
        sparseIntArray.put(R.id.divide_line_view, 3);
        sparseIntArray.put(R.id.hd_menu_viewpager, 4);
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
        // Reports pending work from the constructor's invalidateAll until executeBindings has run
        // once.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    public HdMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 5 equals the root plus the four ids mapped in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private HdMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the superclass: Barrier (2), divider (3), indicator (1), pager
        // (4), then the root (0) last.
        super(bindingComponent, root, 0, (Barrier) bindings[2], (View) bindings[3], (MagicIndicator) bindings[1], (ViewPager2) bindings[4], (ConstraintLayout) bindings[0]);
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can look it up from that view.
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
