/*
 * Binds a scroll view that wraps a single text view, with no variables. The root ScrollView (slot
 * 0) and the id'd text view (slot 1) go to the superclass. The root is tagged with this binding
 * and a first pass is queued. Every pass only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class InfoScrollBinding extends ScrollTextBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only info_tv needs an id lookup. The root always takes slot 0, which is why mapBindings is
     * asked for 2 slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.info_tv, 1);
    }

    private long mDirtyFlags;

    public InfoScrollBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private InfoScrollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (AppCompatTextView) bindings[1], (ScrollView) bindings[0]);
        this.mDirtyFlags = -1L;
        // The root here is the superclass's scrollView field itself, so its layout tag is cleared
        // through that field.
        this.scrollView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return ((mDirtyFlags != 0L));
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object varObj, int fieldId) {
        switch (localFieldId) {}
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No variables exist, so a pass has nothing to push to the views and only resets the
            // flag.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Always false, because no variable id is accepted.
        return false;
    }
}
