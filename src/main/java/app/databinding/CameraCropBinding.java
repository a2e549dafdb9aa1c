/*
 * Concrete binding for a crop screen. The public constructor maps eleven view slots through
 * mapBindings, and the private constructor casts each slot to its widget type for
 * ScanCameraBinding. It then clears the root field's tag, registers this binding on the root with
 * setRootTag and schedules a first rebind. The class keeps one dirty-flag word and declares no
 * variables or observables, so setVariable refuses every id and executeBindings only clears the
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class CameraCropBinding extends ScanCameraBinding {

    /**
     * No included layouts, so null is handed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Indices 1 to 10 are used; index 0
        // is not in this table and is read below as the ConstraintLayout.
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

    public CameraCropBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 covers slot 0 plus the highest index, 10, from the id table. A smaller count would
        // leave no slot for the top entries.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CameraCropBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass parameters, not the table. For example,
        // bindings[5] (circleBarView) is passed first and bindings[4] (confirm_bg) second, both
        // cast to CircleBarView. The 0 is the local field count, since nothing observable is
        // tracked.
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
        // Clears the tag on the superclass root field before setRootTag stores this binding on the
        // root view.
        this.root.setTag(null);
        setRootTag(root);
        // After super() returns, the field initializer has set every flag bit. invalidateAll
        // narrows this to 0x1 and requests the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables. Any nonzero value means a
                // rebind is pending.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The local field count is 0, so no observable is registered and there is never a change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view property is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns false for every id, so no variable set through the generic path is accepted.
        return false;
    }
}
