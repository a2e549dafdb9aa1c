/*
 * Binds a note row with a text view, a voice view and its image to the superclass's fields, with
 * no variables. The three views are found by id into slots 1 to 3. The root ConstraintLayout in
 * slot 0 is kept privately and tagged with this binding, and a first pass is requested. Each pass
 * only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class VoiceViewBinding extends ItemNoteChildTextBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps textView, voice_view and voice_image to slots 1 to 3. Slot 0 is the root, giving the 4
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.textView, 1);
        sparseIntArray.put(R.id.voice_view, 2);
        sparseIntArray.put(R.id.voice_image, 3);
    }

    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public VoiceViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VoiceViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the superclass's parameter order: slot 1, then 3, then 2.
        super(bindingComponent, root, 0,
            (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[3],
            (View) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 means full rebind. hasPendingBindings stays true until executeBindings clears
            // it.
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
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Declines every variable id, since nothing here is bound.
        return false;
    }
}
