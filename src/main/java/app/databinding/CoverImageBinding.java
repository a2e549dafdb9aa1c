/*
 * Binds a cover image item whose text and arrow colors follow a Boolean checked variable. The
 * constructor casts the cover image, two text views and the arrow icon out of the mapped slots,
 * clears their binding tags and requests a full rebind. setChecked stores the value, sets bit 0x1
 * and requests a rebind. executeBindings then turns the unboxed value into two colors and applies
 * them to the top text, the bottom text and the arrow tint, treating a null checked as false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;

public class CoverImageBinding extends ShapeImageItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the cover image needs an id lookup, in slot 4. Slots 0 to 3 hold the root layout,
        // the two text views and the arrow image, which the constructor casts.
        sViewsWithIds.put(R.id.cover_img, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public CoverImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CoverImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[4], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[2]);
        this.textTop.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textBottom.setTag(null);
        this.arrowIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 lies inside the 0x3 mask used by executeBindings, so the first pass applies
            // colors before setChecked is ever called.
            mDirtyFlags = 0x2L;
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
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        int textBottomColor = 0;
        int checkedTrueRcTextBackgroud = 0;
        boolean checkedBoolObject = false;
        java.lang.Boolean checkedBool = null;

        // Recomputes when checked changed (0x1) or on a full invalidate (0x2).
        if (((dirtyFlags & 0x3L) != 0)) {
            checkedBool = this.checked;
            checkedBoolObject = ViewDataBinding.safeUnbox(checkedBool);

            if (dirtyFlags != 0) {
                if (checkedBoolObject) { dirtyFlags |= 0x8L; } else { dirtyFlags |= 0x4L; }
                if (checkedBoolObject) { dirtyFlags |= 0x20L; } else { dirtyFlags |= 0x10L; }
            }

            // Checked gives the bottom text the white color resource; unchecked or null gives it
            // the fixed ARGB literal.
            textBottomColor = (checkedBoolObject) ? getColorFromResource(textBottom, R.color.white) : 0xd9000513;
            // One color value feeds both the top text and the arrow tint, so the two always change
            // together.
            checkedTrueRcTextBackgroud = (checkedBoolObject) ? (0x80ffffff) : (0x87000513);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            textTop.setTextColor(checkedTrueRcTextBackgroud);
            textBottom.setTextColor(textBottomColor);

            // setImageTintList exists only from API 21, so on older devices the arrow keeps
            // whatever tint it already had.
            if (getBuildSdkInt() >= 21) {
                arrowIcon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(checkedTrueRcTextBackgroud));
            }
        }
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized (this) {
            // OR keeps a pending full-invalidate bit, so both bits survive until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(185);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.checked == variableId) {
            // A value that is not a Boolean makes this cast throw ClassCastException.
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
