/*
 * Binds a layout of eleven views, the root plus ten found by id, and hands them to the
 * CameraScanBinding constructor, which holds them as fields. The layout has no variables and
 * observes nothing, so a rebind only clears the single dirty bit and writes nothing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class CropConfirmBinding extends CameraScanBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot in the bindings array. Slot 0 holds the root, so the ids
        // start at 1, and mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cropImageView, 1);
        sViewsWithIds.put(R.id.scanLineView, 2);
        sViewsWithIds.put(R.id.confirm_img, 3);
        sViewsWithIds.put(R.id.confirm_bg, 4);
        sViewsWithIds.put(R.id.circleBarView, 5);
        sViewsWithIds.put(R.id.confirm_tv, 6);
        sViewsWithIds.put(R.id.retake_ll, 7);
        sViewsWithIds.put(R.id.rotate_ll, 8);
        sViewsWithIds.put(R.id.take_close_img, 9);
        sViewsWithIds.put(R.id.msg_tv, 10);
    }

    public CropConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CropConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor declares its views, not in slot
        // order, so a wrong index would give a view to the wrong field or fail the cast.
        super(bindingComponent, root, 0
            , (com.zenvaro.widget.CircleBarView) bindings[5]
            , (com.zenvaro.widget.CircleBarView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.canhub.cropper.CropImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (com.dalbevel.ui.camera.paipai.ScanLineView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            );
        // Clears the root's tag once it has been mapped; setRootTag then links this binding to the
        // root view.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit. It marks a pending full rebind, and executeBindings
            // resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
