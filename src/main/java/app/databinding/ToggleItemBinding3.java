/*
 * Binds a row whose image button is shown or hidden by a checked value and also receives a click
 * listener; both values are held in the superclass. No observable fields are tracked and
 * setVariable accepts no ids, so within this class only invalidateAll sets a dirty bit.
 * executeBindings then applies whatever mChecked and mClickListener hold.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;

public class ToggleItemBinding3 extends ImageButtonBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * title_tv is in slot 2 and is found by id. The image button in slot 1 is a bound view, so its
     * tag is cleared below.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.title_tv, 2);
    }

    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public ToggleItemBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private ToggleItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StateImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full invalidate and is included in both masks: 0x5 for the click
                // listener and 0x6 for the checked value.
                dirtyFlags = 0x4l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        Boolean checked = mChecked;
        int checkedViewVISIBLEViewGONE = 0;
        boolean checkedBoolean0 = false;

        // safeUnbox turns a null mChecked into false. Example: TRUE gives View.VISIBLE, while
        // FALSE or null gives View.GONE.
        if ((dirtyFlags & 0x6l) != 0) {

                // read safeUnbox(checked)
                checkedBoolean0 = ViewDataBinding.safeUnbox(checked);
            if((dirtyFlags & 0x6l) != 0) {
                if(checkedBoolean0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // read safeUnbox(checked) ? View.VISIBLE : View.GONE
            checkedViewVISIBLEViewGONE = checkedBoolean0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5l) != 0) {
            this.imageButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6l) != 0) {
            this.imageButton.setVisibility(checkedViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is rejected with false.
        return false;
    }
}
