/*
 * Shows one exam history entry as a row with a numbered title, a score and a status label.
 * setExamHistory stores the entry and sets bit 0x1, invalidateAll sets 0x2, and executeBindings
 * derives the title colour, the score text and the status text and visibility from the entry's
 * number, state string and score. Higher flag bits record branch choices in a local copy only.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.courseplan.PlanExamHistory;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PlanExamHistoryBinding extends ExamHistoryItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Only exam_time_tv is found by id, in slot 4; the other three children and the root come from
     * binding tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.exam_time_tv, 4);
    }

    private long dirtyFlags = -1L;
    public PlanExamHistoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }
    private PlanExamHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            );
        // Tags are cleared only on tagged views; the slot 4 view was located by id and has none.
        this.title0.setTag(null);
        this.historyTime.setTag(null);
        this.rootLayout.setTag(null);
        this.historySpeed.setTag(null);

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
    public void setExamHistory(PlanExamHistory newValue) {
        this.mExamHistory = newValue;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 118 before scheduling a rebind; the rebind reads the
        // stored entry field.
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlanExamHistory examHistory = this.mExamHistory;
        long historyDirty = dirtyFlags & 0x3L;
        String examHistoryState;
        boolean noPaper;
        boolean stateIsNoPaper;
        String examTitle;
        int statusVisibility;
        int titleColor;
        if (historyDirty != 0) {
            int examHistoryNumber;
            if (examHistory != null) {
                examHistoryNumber = examHistory.getNumber();
                examHistoryState = examHistory.getState();
            } else {
                // A null entry binds as number 0 with a null state, which matches neither state
                // string.
                examHistoryNumber = 0;
                examHistoryState = null;
            }
            // The title is a fixed prefix, the number and a fixed suffix; for number 3 the middle
            // part is "3".
            String numberPrefix = "\u7b2c" + examHistoryNumber;
            boolean complete = TextUtils.equals(examHistoryState, "complete");
            noPaper = TextUtils.equals(examHistoryState, "noPaper");
            // mark which state-dependent branches are evaluated below
            if (historyDirty != 0) {
                if (complete) {
                    dirtyFlags = dirtyFlags | 0x80L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x40L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noPaper) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Same test as noPaper, done with a null guard; both are true only for the exact
            // string noPaper.
            if (examHistoryState != null) {
                stateIsNoPaper = examHistoryState.equals("noPaper");
            } else {
                stateIsNoPaper = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (stateIsNoPaper) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            examTitle = numberPrefix + "\u6b21\u968f\u5802\u6d4b";
            // A complete entry hides the status label and gets the textBlackHigh title colour; any
            // other state shows the label and uses textBlackMiddle.
            statusVisibility = complete ? View.GONE : View.VISIBLE;
            titleColor = complete ? getColorFromResource(title0, R.color.textBlackHigh) : getColorFromResource(title0, R.color.textBlackMiddle);
        } else {
            titleColor = 0;
            examTitle = null;
            examHistoryState = null;
            stateIsNoPaper = false;
            statusVisibility = 0;
            noPaper = false;
        }
        // Bit 0x4 was set only when the state is not noPaper, so the completion text is built only
        // then; notComplete picks the first literal, and every other state, including complete and
        // null, picks the second.
        long notNoPaperDirty = dirtyFlags & 0x4L;
        String completeText;
        if (notNoPaperDirty != 0) {
            boolean notComplete = TextUtils.equals(examHistoryState, "notComplete");
            if (notNoPaperDirty != 0) {
                dirtyFlags |= notComplete ? 0x200L : 0x100L;
            }
            completeText = notComplete ? "\u672a\u5b8c\u6210" : "\u5df2\u5b8c\u6210";
        } else {
            completeText = null;
        }
        // Bit 0x10 marks a state other than noPaper; in that case the score is turned into text,
        // with 0 for a null entry.
        String scoreValue = (dirtyFlags & 0x10L) != 0 ? "" + (examHistory != null ? examHistory.getScore() : 0) : null;
        long historyDirty2 = dirtyFlags & 0x3L;
        String scoreDisplay;
        String statusDisplay;
        if (historyDirty2 != 0) {
            // Example: state noPaper shows "--" as the score and the noPaper literal as the
            // status; state complete with score 85 shows "85" and hides the status label.
            scoreDisplay = stateIsNoPaper ? "--" : scoreValue;
            statusDisplay = noPaper ? "\u672a\u9886\u53d6" : completeText;
        } else {
            statusDisplay = null;
            scoreDisplay = null;
        }
        if (historyDirty2 != 0) {
            TextViewBindingAdapter.setText(this.title0, examTitle);
            this.title0.setTextColor(titleColor);
            // historyTime receives the score text and historySpeed the status text.
            TextViewBindingAdapter.setText(this.historyTime, scoreDisplay);
            TextViewBindingAdapter.setText(this.historySpeed, statusDisplay);
            this.historySpeed.setVisibility(statusVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Only the examHistory id is accepted; any other id returns false.
        if (com.zenvaro.jd100.BR.examHistory == variableId) {
            setExamHistory((PlanExamHistory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
