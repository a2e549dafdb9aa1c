/*
 * Binds the teacher introduction layout directly to ViewDataBinding and exposes its six id views
 * as public final fields cast from the mapped bindings array. No variables or observables exist.
 * setVariable refuses every id, and onFieldChange never asks for a rebind. executeBindings only
 * clears the dirty flags under the lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

/**
 * Binding of layout/layout_play_teacher_introduce.xml: the root and the views with ids, no variables.
 */
public class LayoutPlayTeacherIntroduceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The ids take slots 1 to 6, the same slots the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.continue_button, 1);
        sViewsWithIds.put(R.id.card_layout, 2);
        sViewsWithIds.put(R.id.teacher_image, 3);
        sViewsWithIds.put(R.id.name_indicator, 4);
        sViewsWithIds.put(R.id.teacher_name, 5);
        sViewsWithIds.put(R.id.intro_text, 6);
    }

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView continueButton;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cardLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView teacherImage;

    /**
     * Typed as plain View, so any view class at name_indicator fits the cast.
     */
    @NonNull
    public final View nameIndicator;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView teacherName;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView introText;

    /**
     * -1 until invalidateAll sets 0x1; zero means no rebind is pending.
     */
    private long mDirtyFlags = -1;

    public LayoutPlayTeacherIntroduceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutPlayTeacherIntroduceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is registered.
        super(bindingComponent, root, 0);
        this.continueButton = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.cardLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.teacherImage = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.nameIndicator = (View) bindings[4];
        this.teacherName = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.introText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writers, so a concurrent invalidateAll or
            // executeBindings is seen.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every variable id.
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
}
