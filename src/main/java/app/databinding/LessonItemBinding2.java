/*
 * Binds one lesson row. The lesson's name goes to the name text, and its progress decides whether
 * the finished icon shows, what the progress text says and which color that text uses. setLesson,
 * called directly or through setVariable, sets bit 1, and invalidateAll sets bit 2.
 * executeBindings applies all four view updates when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LabelLesson;

public class LessonItemBinding2 extends LessonItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * Bits 1 (lesson set) and 2 (full invalidate) are the inputs. Bits 4 to 128 are written during
     * a pass to record whether the lesson is finished, and bit 4 controls whether the percentage
     * text is built.
     */
    private long dirtyFlags = -1L;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lesson_play_iv, 4);
    }

    public LessonItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LabelLesson lesson = this.lesson;
        java.lang.String str1 = null;
        int visibility3 = 0;
        int textColor4 = 0;
        long dirtyFlags2 = dirtyFlags & 3L;
        int progress = 0;
        java.lang.String str = null;
        boolean isFinish = false;
        if (dirtyFlags2 != 0) {
            isFinish = false;
            // With a null lesson the name stays null and progress stays 0, so the row shows as
            // unfinished with a null name.
            if (lesson != null) {
                str1 = lesson.getLessonName();
                progress = lesson.getProgress();
            }
            // Progress of 100 or more counts as finished; the int is compared with a float
            // literal.
            isFinish = progress >= 100.0F;
            if (dirtyFlags2 != 0) {
                // the upper flag bits record which branch of each condition applies
                dirtyFlags = dirtyFlags | (isFinish
                        ? 8L | 32L
                        : 4L | 16L);
                dirtyFlags = dirtyFlags | (isFinish
                        ? 128L
                        : 64L);
            }
            // 0x00 is View.VISIBLE and 0x08 is View.GONE, so the finished icon shows only for
            // finished lessons and takes no space otherwise.
            int visibility2 = isFinish ? 0x00 : 0x08;
            visibility3 = visibility2;
            int colorRes = isFinish
                    ? R.color.colorPrimary
                    : R.color.textBlackMiddle;
            // Finished lessons use colorPrimary for the progress text and the others use
            // textBlackMiddle, resolved through the progress text view.
            textColor4 = getColorFromResource(this.lessonProgressTv, colorRes);
        }
        // Bit 4 is set only on the unfinished branch, so the percentage text is built only when it
        // will be shown. For example, progress 45 gives the fixed prefix, then 45, then a percent
        // sign.
        if ((dirtyFlags & 0x04L) != 0) {
            str = "\u5df2\u5b66:   " + progress;
            str = str + "%";
        }
        if ((dirtyFlags & 0x03L) != 0) {
            // A finished lesson replaces the text with a fixed completion string, so a progress of
            // 100 never shows a percentage.
            str = isFinish
                    ? "\u5df2\u5b66\u5b8c"
                    : str;
        }
        if ((dirtyFlags & 0x03L) != 0) {
            this.finishedIv.setVisibility(visibility3);
            TextViewBindingAdapter.setText(this.lessonNameTv, str1);
            TextViewBindingAdapter.setText(this.lessonProgressTv, str);
            this.lessonProgressTv.setTextColor(textColor4);
        }
    }

    @Override
    public void setLesson(LabelLesson Lesson) {
        this.lesson = Lesson;
        synchronized (this) {
            dirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private LessonItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
        this.finishedIv.setTag(null);
        this.lessonLayout.setTag(null);
        this.lessonNameTv.setTag(null);
        this.lessonProgressTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.lesson == variableId) {
            setLesson((LabelLesson) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
