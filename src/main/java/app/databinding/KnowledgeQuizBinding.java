/*
 * Binds a row that shows a Section's lesson name in one text view. setSection stores the section,
 * sets dirty bit 1, notifies observers and requests a rebind; invalidateAll sets bit 2.
 * executeBindings snapshots and clears the bits under the lock. When either bit is set, it writes
 * the name to label, or null when no section is set. The root ConstraintLayout is kept here, while
 * the text view and linear layout go to SectionItemBinding2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;
import com.dalbevel.model.video.Section;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class KnowledgeQuizBinding extends SectionItemBinding2 {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 2, so the first
     * executeBindings writes the label.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.knowledge_quiz_tv, 2);
    }

    public KnowledgeQuizBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the tagged text view at 1 and the id-mapped layout at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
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
        Section section = this.mSection;
        String sectionTitle = null;
        long lBits;

        lBits = dirtyFlags & 3;
        if (lBits != 0) {
            // With no section, sectionTitle stays null and the text view is cleared.
            if (section != null) {
                sectionTitle = section.getLessonName();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // 设置文字到 TextView
            TextViewBindingAdapter.setText(this.label, sectionTitle);
        }

    }

    @Override
    public void setSection(Section section) {
        this.mSection = section;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(129);
        // The label changes only once executeBindings runs.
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

    private KnowledgeQuizBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the LinearLayout from slot 2 before the text view from slot 1, matching the
        // superclass parameter order.
        super(bindingComponent, root, 0


                , (LinearLayout) bindings[2]


                , (AppCompatTextView) bindings[1]


        );
        this.label.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the section id is handled; other ids return false.
        if (com.zenvaro.jd100.BR.section == variableId) {
            setSection((Section) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
