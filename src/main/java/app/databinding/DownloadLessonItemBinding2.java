/*
 * Binds a download list row to a DownloadLesson. The lesson name goes into one label, and the
 * total length, formatted by FileUtils.format, goes into another. setLesson stores the lesson,
 * sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings
 * snapshots and clears the bits under the lock, reads both values from the lesson once, and writes
 * both labels when either bit is set. The remaining mapped views are only located here and handed
 * to DownloadLessonBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;
import com.dalbevel.download.model.DownloadLesson;

import app.util2.FileUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DownloadLessonItemBinding2 extends DownloadLessonBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the lesson changed and bit 2 means a full invalidation. The constructor's
     * invalidateAll replaces the all-ones start value.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.space_left, 3);
        sViewsWithIds.put(R.id.space_right, 4);
        sViewsWithIds.put(R.id.animView, 5);
        sViewsWithIds.put(R.id.item_checkbox, 6);
        sViewsWithIds.put(R.id.play_img, 7);
        sViewsWithIds.put(R.id.state_tv, 8);
    }

    public DownloadLessonItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root MotionLayout, two tagged labels and six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
        DownloadLesson lesson = this.mLesson;
        String lessonNameLabel = null;
        int totalLength = 0;
        String totalLengthLabel;
        long lBits;

        lBits = dirtyFlags & 3;
        if (lBits != 0) {
            // A null lesson leaves the name null and the length 0. The name label is then cleared,
            // and the length label shows whatever FileUtils.format returns for 0.
            if (lesson != null) {
                lessonNameLabel = lesson.getLessonName();
                totalLength = lesson.getTotalLength();
            }
            // Formatting happens only when a relevant bit is set; otherwise totalLengthLabel is
            // null and never written.
            totalLengthLabel = FileUtils.format(totalLength, 1, 3);
        } else {
            totalLengthLabel = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // 设置文字到 TextView
            TextViewBindingAdapter.setText(this.label, lessonNameLabel);

            TextViewBindingAdapter.setText(this.label2, totalLengthLabel);
        }

    }

    @Override
    public void setLesson(DownloadLesson lesson) {
        this.mLesson = lesson;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Observers are told of the change before the rebind is scheduled. The labels change only
        // once executeBindings runs.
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

    private DownloadLessonItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go up in the superclass parameter order, which differs from slot order: slots 5,
        // 1, 6, 0, 7, 2, 3, 4, 8.
        super(bindingComponent, root, 0
                , (Space) bindings[5]

                , (AppCompatTextView) bindings[1]


                , (AppCompatImageView) bindings[6]


                , (MotionLayout) bindings[0]


                , (AppCompatImageView) bindings[7]


                , (AppCompatTextView) bindings[2]


                , (Space) bindings[3]


                , (Space) bindings[4]


                , (AppCompatTextView) bindings[8]


        );
        // Only the views found through layout tags have their tags cleared; the id-mapped views
        // are left as they are.
        this.label.setTag(null);
        this.motionLayout.setTag(null);
        this.label2.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the lesson id is handled; any other id returns false without touching state.
        if (com.zenvaro.jd100.BR.lesson == variableId) {
            setLesson((DownloadLesson) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
