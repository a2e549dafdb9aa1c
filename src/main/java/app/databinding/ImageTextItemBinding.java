/*
 * Concrete binding for an item whose ConstraintLayout root holds an image (image_iv) and a label
 * text. Setting an AdapterItem, directly or through setVariable with id 86, raises flag 0x1 and
 * requests a rebind; executeBindings then copies the item's name into the inherited labelText.
 * Flag 0x2 is the full-rebind bit set by invalidateAll, so the first pass after construction also
 * writes the label, as null when no item has been set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class ImageTextItemBinding extends ItemUserCenterGridBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only image_iv needs an id lookup and goes to slot 2; slots 0 and 1 are filled by
        // mapBindings from the layout's own tags, which is why labelText's tag is cleared below.
        sViewsWithIds.put(R.id.image_iv, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1;

    public ImageTextItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ImageTextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.labelText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 86 is the same id passed to notifyPropertyChanged below, so both paths update one
            // property; any other id returns false.
            case 86 :
                setAdapterItem((com.dalbevel.model.AdapterItem) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapterItem(@Nullable com.dalbevel.model.AdapterItem adapterItem) {
        // The item is stored before the flag is raised, so the next executeBindings reads the new
        // value; the notify lets observers of this property react.
        this.adapterItem = adapterItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String adapterItemName = null;
        com.dalbevel.model.AdapterItem adapterItem = this.adapterItem;

        // Right after construction mDirtyFlags is 0x2; a setAdapterItem call ORs in 0x1 to give
        // 0x3; executeBindings copies 0x3, clears the field and, since 0x3 & 0x3 is non-zero,
        // reads getName().
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves the name null, so the label shows no text.
            if (adapterItem != null) {
                adapterItemName = adapterItem.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, adapterItemName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): adapterItem
        flag 1 (0x2L): null
    flag mapping end*/
}
