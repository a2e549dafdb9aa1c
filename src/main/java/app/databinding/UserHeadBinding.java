/*
 * Binds a user-header layout whose only bound variable is a click listener, which it applies to
 * seven views held by the HeaderDetailBinding base. setClickListener marks bit 0x1 and requests a
 * rebind, and invalidateAll marks 0x2. executeBindings takes and clears the bits and, when either
 * bit is set, gives each of those views the current listener. No LiveData is observed, so only
 * these two calls cause a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class UserHeadBinding extends HeaderDetailBinding{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views found by id to slots 8 to 22 of the 23-slot array passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new  SparseIntArray();

    static {
        sViewsWithIds.put(com.zenvaro.jd100.R.id.head_icon_img, 8);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.head_img, 9);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.user_name_tv, 10);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.name_img, 11);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.user_sex_tv, 12);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.sex_img, 13);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.user_nick_tv, 14);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.nike_img, 15);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.line2_v, 16);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.user_region_tv, 17);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.region_img, 18);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.user_grade_tv, 19);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.grade_img, 20);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.line1_v, 21);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.password_img, 22);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public UserHeadBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private UserHeadBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange has nothing to route.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.zenvaro.widget.StateHeadLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        // Clears the binding tags on the seven clickable views and the head layout, tags the root,
        // then queues the first rebind with bit 0x2.
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.headLayout.setTag(null);
        this.textLabel1.setTag(null);
        this.textValue1.setTag(null);
        this.textValue2.setTag(null);
        this.textValue3.setTag(null);
        this.textValue4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so a full refresh reassigns the listener.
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

    /**
     * Storing null clears the click handlers on the next pass. The lock guards the flag against a
     * concurrent snapshot in executeBindings.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered for observation here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so a change made during the pass waits for
        // the next rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        // 0x3 matches a listener change (0x1) or invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            this.textTitle.setOnClickListener(clickListener);
            this.textSubtitle.setOnClickListener(clickListener);
            this.textLabel1.setOnClickListener(clickListener);
            this.textValue1.setOnClickListener(clickListener);
            this.textValue2.setOnClickListener(clickListener);
            this.textValue3.setOnClickListener(clickListener);
            this.textValue4.setOnClickListener(clickListener);
        }
    }

    /**
     * Accepts only the clickListener BR id. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
