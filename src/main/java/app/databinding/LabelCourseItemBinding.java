/*
 * Binds a LabelCourse to two text views of a ConstraintLayout row, writing the course name into
 * nameText and the level name into countText. setLabelCourse stores the value, ORs flag value 1
 * into the dirty flags and requests a rebind; invalidateAll sets the flags to 2 instead.
 * executeBindings takes and clears the flags under the lock, then rewrites both texts when either
 * bit is present.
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

import com.zenvaro.jd100.R;
import com.dalbevel.model.LabelCourse;

public class LabelCourseItemBinding extends UnauthCrossCourseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // Only expand_iv is found by id; slots 1 and 2 are the two text views, located through the
        // tags mapBindings reads.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.expand_iv, 3);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full rebind; it replaces any pending value 1, and executeBindings
            // treats both the same through the mask 3.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    public LabelCourseItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private LabelCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[3]);
        this.dirtyFlags = -1L;
        // Clears the tags on the two bound text views after mapBindings has used them.
        this.nameText.setTag(null);
        this.countText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLabelCourse(@Nullable LabelCourse labelCourse) {
        // Stored before the flag is set, so executeBindings, which reads the field after taking
        // the flags, sees the new value.
        this.mLabelCourse = labelCourse;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String str;
        String str2;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LabelCourse value = this.mLabelCourse;
        // A null course or no dirty bit leaves both strings null; with a flag set, a null course
        // blanks both texts.
        if ((dirtyFlags & 3) == 0 || value == null) {
            str2 = null;
            str = null;
        } else {
            String str3 = value.getCourseName();
            str2 = value.getLevelName();
            str = str3;
        }
        if ((dirtyFlags & 3) != 0) {
            // Example: flags 1 with a course writes the course name here and the level name below;
            // flags 0 skips both writes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, str);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, str2);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the labelCourse id is accepted; any other id returns false so the caller knows this
        // binding does not own it.
        if (com.zenvaro.jd100.BR.labelCourse == variableId) {
            setLabelCourse((LabelCourse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
