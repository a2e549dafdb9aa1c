/*
 * Binds a layout of a JDWebView and a close image inside a ConstraintLayout root; there are no
 * data variables, so it only maps views and clears its pending flag on each rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;

public class GiftCourseBinding extends WebPageBinding3 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot 1 is gift_course_webview and slot 2 is close_iv; slot 0 is the root, which gives the
     * array size of 3 used below.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.gift_course_webview, 1);
        viewIds.put(R.id.close_iv, 2);
    }

    private long dirtyFlags = -1L;
    public GiftCourseBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private GiftCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own order, close image first, then root, then web
        // view, which differs from the slot order.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (JDWebView) bindings[1]
            );
        // Only the root had a binding tag; the two children were found by id.
        this.container.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }
}
