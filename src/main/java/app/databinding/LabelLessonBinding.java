/*
 * Binds a LabelLesson's lesson name into titleText. setLesson stores the lesson, sets dirty bit 1
 * and requests a rebind, and invalidateAll sets bit 2. executeBindings snapshots and clears the
 * bits under the lock and writes the name when either bit is set. With no id table, mapBindings
 * finds both views only through their layout tags: the root at slot 0 and the text view at slot 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dalbevel.model.LabelLesson;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class LabelLessonBinding extends UnauthCrossCourseChildBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the lesson changed and bit 2 means a full invalidation; the constructor's
     * invalidateAll replaces the all-ones start value with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LabelLessonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String lessonLessonName = null;
        LabelLesson lesson = this.mLesson;
        long lBits;

        lBits = dirtyFlags & 3;
        if (lBits != 0) {
            // A null lesson leaves the name null, which clears titleText.
            if (lesson != null) {
                lessonLessonName = lesson.getLessonName();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // 设置文字到 TextView
            TextViewBindingAdapter.setText(this.titleText, lessonLessonName);
        }

    }

    @Override
    public void setLesson(LabelLesson lesson) {
        this.mLesson = lesson;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers are told of the change before the rebind is scheduled, so the text updates
        // only after executeBindings.
        notifyPropertyChanged(92);
        super.requestRebind();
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

    private LabelLessonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root first, then the text view, matching the superclass parameter order.
        super(bindingComponent, root, 0

                , (ConstraintLayout) bindings[0]

                , (AppCompatTextView) bindings[1]


        );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the lesson id is handled; any other id returns false.
        if (com.zenvaro.jd100.BR.lesson == variableId) {
            setLesson((LabelLesson) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
