/*
 * Binds a color swatch item whose image view is shown or hidden by a single Boolean variable,
 * selected. The constructor takes the gradient, normal and border views, the image view and the
 * root frame from the mapped slots, then requests a full rebind. setSelected, or setVariable with
 * the selected id, stores the value, raises bit 0x2 and requests a rebind. executeBindings then
 * reads the stored value and sets the image view's visibility from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.widget.CircleColorView;

public class ColorSelectBinding extends CircleColorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only id-lookup views are listed, in slots 2 to 4. Slot 0 holds the root frame and slot 1
        // the image view, which the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.normal_colorView, 2);
        sViewsWithIds.put(R.id.gradientView, 3);
        sViewsWithIds.put(R.id.selected_border_view, 4);
    }

    @NonNull
    private final FrameLayout frameLayout;
    private long mDirtyFlags = -1;

    public ColorSelectBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ColorSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleColorView) bindings[3], (ImageView) bindings[1], (CircleColorView) bindings[2], (View) bindings[4]);
        // Clears the binding tags on the two views found through them, the image view and the root
        // frame.
        this.imageView.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidate bit and falls inside the 0x6 mask in executeBindings. So
            // the first pass sets the visibility even if selected was never set.
            mDirtyFlags = 0x4L;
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

        int ImageViewVisibiltyInt4 = 0;
        java.lang.Boolean checked = null;
        boolean checkedBoolObject = false;

        // Runs when selected changed (0x2) or on a full invalidate (0x4). A null selected unboxes
        // to false.
        if (((dirtyFlags & 0x6L) != 0)) {
            checked = this.selected;
            checkedBoolObject = ViewDataBinding.safeUnbox(checked);

            if (dirtyFlags != 0) {
                if (checkedBoolObject) { dirtyFlags |= 0x10L; } else { dirtyFlags |= 0x8L; }
            }

            // 4 is View.INVISIBLE and 0 is View.VISIBLE. Selected true hides the image view but
            // keeps its space; false or null shows it.
            ImageViewVisibiltyInt4 = (checkedBoolObject) ? 4 : 0;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView.setVisibility(ImageViewVisibiltyInt4);
        }
    }

    @Override
    public void setSelected(@Nullable Boolean Checked) {
        this.selected = Checked;
        synchronized (this) {
            // OR keeps any pending full-invalidate bit alongside the change bit.
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.selected == variableId) {
            // A value that is not a Boolean makes this cast throw ClassCastException.
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
