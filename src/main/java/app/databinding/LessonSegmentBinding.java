/*
 * Binds one lesson's segment name into a single text view. setLesson stores the lesson and
 * requests a rebind; executeBindings reads the name only when a lesson bit or a full-invalidate
 * bit is pending, and writes it, null included, into title9.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.Lesson;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Shows the bound Lesson's segment name in title9. 0x1 marks a new lesson and 0x2 a full
 * invalidate.
 */
public class LessonSegmentBinding extends ItemSegmentMiddleBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Both views are reached through binding tags, so no id table is needed.
     */
    private static final SparseIntArray viewIds = null;

    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public LessonSegmentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and title9 at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewIds));
    }
    private LessonSegmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            );
        this.title9.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public void setLesson(Lesson newValue) {
        this.mLesson = newValue;
        // The flag is changed under the same lock that executeBindings uses to read and clear it.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags together; a setLesson arriving after this sets new bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String lessonSegmentName = null;
        Lesson lesson = this.mLesson;
        long lessonDirty = dirtyFlags & 0x3L;

        // A null lesson leaves the name null, so title9 is cleared rather than left with the
        // previous lesson's text.
        if (lessonDirty != 0 && lesson != null) {
            lessonSegmentName = lesson.getSegmentName();
        }

        if (lessonDirty != 0) {
            TextViewBindingAdapter.setText(this.title9, lessonSegmentName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the lesson id is handled; other ids return false so the caller knows the variable
        // does not belong here.
        if (com.zenvaro.jd100.BR.lesson == variableId) {
            setLesson((Lesson) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
