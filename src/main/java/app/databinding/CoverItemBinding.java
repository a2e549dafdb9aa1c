/*
 * Colors a cover item's name text, sub text, background view and badge tint from the selected
 * Boolean held in the parent. A set bit in the 0x3 mask makes executeBindings recompute, and
 * invalidateAll sets 0x2. executeBindings copies and clears the flags under the lock, derives
 * three colors from the unboxed selection, and writes them to four views. Every state has both a
 * selected and an unselected value, so the same pass serves the first bind and later changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

public class CoverItemBinding extends ShapeableBadgeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the cover image is found by id, into slot 5; slots 1 to 4 are filled by mapBindings
     * from the layout's binding tags, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cover_img, 5);
    }
    private final ConstraintLayout mRootLayout;
    private final View mBackgroundView;
    /**
     * Starting at -1 keeps every bit pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public CoverItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Boolean select = this.selected;
        boolean selectBoxingUnbox = false;
        int backgroundColor = 0;
        int subTextColor = 0;
        int nameTextColor = 0;
        if ((dirtyFlags & 0x3L) != 0L) {

            // safeUnbox turns a null selected into false, so an unset selection gets the
            // unselected colors.
            selectBoxingUnbox = ViewDataBinding.safeUnbox(select);
            if ((dirtyFlags & 0x3L) != 0L) {
                if (selectBoxingUnbox) {
                    // These higher bits only record which branch was taken; the view updates below
                    // test only the 0x3 mask.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // When selected, the sub text takes the white color resource and the other two colors
            // take fixed constants; when unselected, all three take fixed constants.
            subTextColor = (selectBoxingUnbox) ? ViewDataBinding.getColorFromResource(this.subText, R.color.white) : 0xd9000513;
            backgroundColor = (selectBoxingUnbox) ? 0x24ffffff : 0xfff3f6f9;
            // The name color is reused below as the badge image tint, so both always change
            // together.
            nameTextColor = (selectBoxingUnbox) ? 0x80ffffff : 0x87000513;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            this.nameText.setTextColor(nameTextColor);
            ViewBindingAdapter.setBackground(this.mBackgroundView, Converters.convertColorToDrawable(backgroundColor));
            this.subText.setTextColor(subTextColor);
            // setImageTintList exists only from API 21, so on older builds the badge keeps the
            // tint from its layout.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.badgeImage.setImageTintList(Converters.convertColorToColorStateList(nameTextColor));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private CoverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets the cover image (slot 5), the two texts (slots 1 and 3) and the badge
        // (slot 2); the background view in slot 4 is kept in a field of this class.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[5], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[2]);
        this.nameText.setTag((Object) null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        this.mBackgroundView = (View) bindings[4];
        this.mBackgroundView.setTag((Object) null);
        this.subText.setTag((Object) null);
        this.badgeImage.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
