/*
 * Binds a payment dialog layout that declares no variables. It covers fourteen id-tagged views (a
 * rounded container, title and hint texts, four images with four captions, a buy button and a
 * close image) plus the root ConstraintLayout. The public constructor has mapBindings fill a
 * 15-slot array. The private constructor casts the slots into ButtonPanelBinding2's fields and
 * keeps the root locally. invalidateAll, hasPendingBindings and executeBindings share one dirty
 * flag, and because nothing is bound, a pass only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PayDialogBinding extends ButtonPanelBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers 1 to 14 follow the order in which the ids are put here; 0 is the root, so the
     * array has 15 entries.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zenvaro.jd100.R.id.round_cl, 1);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.title1_tv, 2);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.title_tv, 3);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.hint_tv, 4);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.img1, 5);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.img2, 6);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.img3, 7);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.img4, 8);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.tv1, 9);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.tv2, 10);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.tv3, 11);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.tv4, 12);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.buy_btn, 13);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.close_img, 14);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Starts as all ones, so a binding is pending even before the first invalidateAll.
     */
    private long dirtyFlags = -1;

    public PayDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private PayDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes views in its own order, not slot order: the button (slot 13) and
        // close image (slot 14) come first. Then come the hint (4), the images (5 to 8), the
        // container (1), the titles (2 and 3) and the captions (9 to 12).
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
        // The root is not a superclass parameter, so it is read from slot 0 here.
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
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flag with a single bit, which a later executeBindings clears to zero.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that writers use, so a flag set on another thread is seen
            // here.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is refused and the caller learns that nothing was set.
        return false;
    }
}
