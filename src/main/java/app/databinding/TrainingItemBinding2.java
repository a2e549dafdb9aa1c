/*
 * Binds a training row whose title and subtitle colors follow a TrainingBean. setTraining stores
 * the bean, raises bit 0x1 and requests a rebind. executeBindings reads isActiveClass and records
 * the branch in extra dirty bits; for an inactive class only, it also reads
 * isUnActiveClassTrainingEnd, and then it sets both text colors. Active classes get textBlack;
 * inactive ones get textBlackLow if their training ended and textBlack otherwise. A null bean
 * counts as inactive and not ended, so it gets textBlack.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.courseplan.TrainingBean;

public class TrainingItemBinding2 extends TrainingItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 3 to 7. Slots 0 to 2 hold the container and the two text views whose
        // colors are bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.time_tv, 4);
        sViewsWithIds.put(R.id.download_tv, 5);
        sViewsWithIds.put(R.id.status_tv, 6);
        sViewsWithIds.put(R.id.operator_tv, 7);
    }

    private long mDirtyFlags = -1;

    public TrainingItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TrainingItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (com.zenvaro.widget.StateTextView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidate bit, within the 0x3 mask checked in executeBindings, so
            // the first pass sets colors even before a bean is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    public void setTraining(@Nullable com.dalbevel.model.courseplan.TrainingBean training) {
        this.training = training;
        synchronized(this) {
            // OR keeps a pending full-invalidate bit alongside the change bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(181);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so this pass uses one bean even if setTraining runs meanwhile.
        TrainingBean training = this.training;
        boolean safeUnboxTrainingIsActiveClass = false;
        int subtitleTextEndColor = 0;
        int titleTextEndColor = 0;
        int titleTextColor = 0;
        int subtitleTextColor = 0;

        // Runs when the bean changed (0x1) or on a full invalidate (0x2). A null bean or null
        // isActiveClass unboxes to false.
        if ((dirtyFlags & 0x3L) != 0) {
                // read training.isActiveClass
                java.lang.Boolean newRefNodeTrainingValue = (training != null) ? training.isActiveClass() : null;
                // read safeUnbox(training.isActiveClass)
                safeUnboxTrainingIsActiveClass = ViewDataBinding.safeUnbox(newRefNodeTrainingValue);
            // Records the branch as flag bits: active sets 0x20 and 0x80, inactive sets 0x10 and
            // 0x40. The next block tests 0x50, so it runs only for an inactive class.
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxTrainingIsActiveClass) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // the end-of-training colors are only needed when the class is not active
        if ((dirtyFlags & 0x50L) != 0) {
                // read training.isUnActiveClassTrainingEnd
                boolean trainingIsUnActiveClassTrainingEnd = (training != null) ? training.isUnActiveClassTrainingEnd() : false;
            if((dirtyFlags & 0x40L) != 0) {
                if(trainingIsUnActiveClassTrainingEnd) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x10L) != 0) {
                if(trainingIsUnActiveClassTrainingEnd) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Inactive and ended gives the subtitle textBlackLow; inactive and not ended gives it
            // textBlack.
            if ((dirtyFlags & 0x40L) != 0) {
                subtitleTextEndColor = trainingIsUnActiveClassTrainingEnd ? getColorFromResource(subtitleText, R.color.textBlackLow) : getColorFromResource(subtitleText, R.color.textBlack);
            }
            // Same choice for the title, gated on 0x10, which is set together with 0x40 whenever
            // the class is inactive.
            if ((dirtyFlags & 0x10L) != 0) {
                titleTextEndColor = trainingIsUnActiveClassTrainingEnd ? getColorFromResource(titleText, R.color.textBlackLow) : getColorFromResource(titleText, R.color.textBlack);
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // isActiveClass true gives both texts textBlack and skips the ended check. False uses
            // the end colors chosen in the block above, which stay 0 only if that block did not
            // run.
            titleTextColor = safeUnboxTrainingIsActiveClass ? getColorFromResource(titleText, R.color.textBlack) : titleTextEndColor;
            subtitleTextColor = safeUnboxTrainingIsActiveClass ? getColorFromResource(subtitleText, R.color.textBlack) : subtitleTextEndColor;

            this.titleText.setTextColor(titleTextColor);
            this.subtitleText.setTextColor(subtitleTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.training == variableId) {
            // A value of another type makes this cast throw ClassCastException.
            setTraining((com.dalbevel.model.courseplan.TrainingBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
