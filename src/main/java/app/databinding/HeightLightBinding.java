/*
 * Binds a popup layout made of a container and one text view; the static inflate method creates it
 * through DataBindingUtil without a parent. Nothing is bound by expression here. Rebinding
 * therefore only resets the dirty flag, and setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class HeightLightBinding extends ContainerTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.height_light_tv, 1);
    }

    private long mDirtyFlags = -1;

    @NonNull
    public static HeightLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, so the returned root is not in any
        // view tree until the caller places it.
        return DataBindingUtil.inflate(inflater, R.layout.layout_popup_height_light, null, false);
    }

    public HeightLightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the container at 0 and the text view at 1, which is found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HeightLightBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        // Clears the container's binding tag once the views have been found.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough because there are no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
