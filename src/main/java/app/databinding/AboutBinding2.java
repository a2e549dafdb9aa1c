/*
 * Binds the views of an about-screen layout to typed fields of its parent class and holds no
 * variables, so each rebind only clears the pending state. The public constructor has mapBindings
 * collect the views into an array, with sViewsWithIds giving each listed id its slot and the root
 * taking slot 0; the private constructor casts the slots for the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

public class AboutBinding2 extends AboutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding reads as pending until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public AboutBinding2(final DataBindingComponent bindingComponent, final View root) {
        // The count 11 is the highest slot in sViewsWithIds plus one, since each slot indexes the
        // array mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int index, final Object object, final int state) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        AboutBinding2.sViewsWithIds.put(R.id.icon_img, 1);
        AboutBinding2.sViewsWithIds.put(R.id.version_msg_rl, 2);
        AboutBinding2.sViewsWithIds.put(R.id.version_tv, 3);
        AboutBinding2.sViewsWithIds.put(R.id.version_msg_tv, 4);
        AboutBinding2.sViewsWithIds.put(R.id.notice_iv, 5);
        AboutBinding2.sViewsWithIds.put(R.id.line_tv, 6);
        AboutBinding2.sViewsWithIds.put(R.id.about_msg_tv, 7);
        AboutBinding2.sViewsWithIds.put(R.id.company_copyright, 8);
        AboutBinding2.sViewsWithIds.put(R.id.company_filing, 9);
        AboutBinding2.sViewsWithIds.put(R.id.domain_iv, 10);
    }

    private AboutBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 7 goes first and the
        // root at slot 0 is passed fifth, cast to StateHeadLayout, so the layout's root must be
        // that type.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (StateHeadLayout) bindings[0], (AppCompatImageView) bindings[1], (View) bindings[6], (AppCompatImageView) bindings[5], (RelativeLayout) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        this.versionMsgText.setTag(null);
        this.setRootTag(root);
        // Called last so every field is assigned before the scheduled rebind runs.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
