/*
 * Binds a main screen layout that declares no data variables. It takes the root ConstraintLayout
 * and five id-tagged views: a nav bar, exit and home images, a view pager and a navigation view.
 * The five go to MainPagerBinding. The root is kept in a private field here because the superclass
 * constructor has no slot for it. A rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class PadMainBinding extends MainPagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 hold the tagged ids; slot 0 is the root, hence the array size of 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headNavBar, 1);
        sViewsWithIds.put(R.id.exitApp, 2);
        sViewsWithIds.put(R.id.home, 3);
        sViewsWithIds.put(R.id.pad_main_view_pager, 4);
        sViewsWithIds.put(R.id.left_navigation_bar, 5);
    }

    /**
     * Held only so that its mapping tag can be cleared in the constructor.
     */
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll replaces them.
     */
    private long dirtyFlags = -1;

    public PadMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PadMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own order: exit image from slot 2, nav bar from 1,
        // home from 3, navigation view from 5, pager from 4.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (com.zenvaro.navigation.PageNavigationView) bindings[5]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are dropped. 0x2 is the only flag this
            // class sets, and any non-zero value marks a pass as pending.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so this just clears the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
