/*
 * Binds a layout with a title text, a close image, a line-count text and a magic indicator, none
 * of which receive bound values. The public constructor maps the root's views into a five-slot
 * array, using the id table for slots 1 to 4, and the private constructor passes those slots to
 * the parent. The dirty flag only records whether a bind pass is pending, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BarrageSettingBinding extends TabIndicatorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for mapBindings; slot 0 is not listed because it holds the root
     * layout that the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.barrage_setting_title, 1);
        sViewsWithIds.put(R.id.iv_select_barrage_close, 2);
        sViewsWithIds.put(R.id.tv_barrage_setting_line_count, 3);
        sViewsWithIds.put(R.id.select_barrage_magic, 4);
    }
    /**
     * Starting at -1 marks every bit as pending, so hasPendingBindings reports true until the
     * first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public BarrageSettingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private BarrageSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in the order title (1), close image (2), indicator (4), line
        // count (3), not in slot order; the 0 means no observable fields are watched.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (MagicIndicator) bindings[4], (TextView) bindings[3]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        setRootTag(root);
        // Flags the binding as dirty and requests a rebind so the first frame runs
        // executeBindings.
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
