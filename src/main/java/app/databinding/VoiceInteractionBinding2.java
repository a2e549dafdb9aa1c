/*
 * Concrete binding for a layout whose only view is a voice interaction layout at the root. It has
 * no variables, so a rebind just clears the dirty flags and setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class VoiceInteractionBinding2 extends VoiceInteractionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id, so mapBindings fills its single slot from the tagged root
     * alone.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public VoiceInteractionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private VoiceInteractionBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dalbevel.ui.play.base.voice.VoiceInteractionLayout) bindings[0]
            );
        this.voiceLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks work as pending; 0x1 is enough because executeBindings
                // has nothing to apply.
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
            // Clearing the flags is the whole pass, and afterwards hasPendingBindings reports
            // false.
            mDirtyFlags = 0;
        }
    }
    // any non-zero value means a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
