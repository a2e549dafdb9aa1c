/*
 * Binds a loading layout with a Lottie animation view and a text view under a ConstraintLayout
 * root. Nothing is bound into these views: the click handler is only stored, and the dirty flag
 * only records whether the first rebind after construction has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class LoadingBinding extends LottieTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The animation goes to slot 1 and the text to slot 2, while the root fills slot 0 of the
        // 3-slot array.
        viewsWithIds.put(R.id.loading_anim, 1);
        viewsWithIds.put(R.id.loading_tv, 2);
    }

    public LoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidate, and executeBindings clears every bit.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // Only stores the listener in the base class field. No dirty bit is set, no rebind is
        // requested, and executeBindings does not read the field.
        this.mClickHandler = clickHandler;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // A clickHandler id is stored through setClickHandler; any other id returns false.
        if (com.zenvaro.jd100.BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
