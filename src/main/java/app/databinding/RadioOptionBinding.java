/*
 * Binds a radio-style option row from two variables: a Pair whose first value is the option's
 * index and whose second is its label, and an ObservableInt that holds the selected index. The
 * icon is the checked drawable when the two indexes match and the disabled one otherwise, and the
 * label comes from the pair. The ObservableInt is observed, so a change to the selected index
 * marks the row dirty and rebinds it without either variable being set again.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.common.ViewBindingAdapters;
import com.zenvaro.jd100.R;
import androidx.appcompat.content.res.AppCompatResources;
import kotlin.Pair;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RadioOptionBinding extends PairItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No view ids are listed, so mapBindings finds all three views through their binding tags: the
     * container in slot 0, the title in slot 1 and the icon in slot 2.
     */
    private static final SparseIntArray viewsWithIds = null;

    private long dirtyFlags = -1L;

    public RadioOptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private RadioOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field, id 0, tracks the ObservableInt registered in setObservableIndex.
        super(bindingComponent, root, 1
            , (AppCompatTextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[2]
            );
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full invalidate, 0x1 the observable index and 0x2 the pair; both
                // masks below include 0x4.
                dirtyFlags = 0x4l;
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
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChecked(ObservableInt Checked, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1l;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String name = null;
        Drawable iconViewAndroidDrawableIcRadioRoundFillCheckedIconViewAndroidDrawableIcRadioRoundFillDisable = null;
        Pair<Integer, String> indexedName = mIndexedName;
        ObservableInt observableIndex = mObservableIndex;
        Integer indexedNameFirst = null;
        int observableIndexC = 0;
        boolean observableIndexCFlagFill = false;

        // The icon depends on both variables, so any of the three bits recomputes it.
        if ((dirtyFlags & 0x7L) != 0) {



                if (indexedName != null) {
                    // read indexedName.first
                    indexedNameFirst = indexedName.getFirst();
                }
                // Both sides fall back to 0: a null ObservableInt reads as 0, and safeUnbox turns
                // a null first into 0. Example: selected index 2 with pair (2, "B") picks
                // ic_radio_round_fill_checked, while pair (3, "C") picks
                // ic_radio_round_fill_disable. With no ObservableInt set, the row whose first is 0
                // shows as checked.
                if (observableIndex != null) {
                    // read observableIndex.get()
                    observableIndexC = observableIndex.get();
                }


                // read observableIndex.get() == safeUnbox(indexedName.first)
                observableIndexCFlagFill = (observableIndexC) == (ViewDataBinding.safeUnbox(indexedNameFirst));
            if((dirtyFlags & 0x7L) != 0) {
                if(observableIndexCFlagFill) {
                        dirtyFlags |= 0x10l;
                }
                else {
                        dirtyFlags |= 0x8l;
                }
            }


                // read observableIndex.get() == safeUnbox(indexedName.first) ? @drawable/ic_radio_round_fill_checked : @drawable/ic_radio_round_fill_disable
                iconViewAndroidDrawableIcRadioRoundFillCheckedIconViewAndroidDrawableIcRadioRoundFillDisable = observableIndexCFlagFill ? AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_radio_round_fill_checked) : AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_radio_round_fill_disable);
                // The label is read only when the pair changed or everything was invalidated. A
                // selection-only change leaves name null, but the text is not reapplied in that
                // case.
                if ((dirtyFlags & 0x6L) != 0 && indexedName != null) {
                    // read indexedName.second
                    name = indexedName.getSecond();
                }
        }
        if ((0x6L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleText, name);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setDrawable(this.iconView, iconViewAndroidDrawableIcRadioRoundFillCheckedIconViewAndroidDrawableIcRadioRoundFillDisable, 0);
        }
    }

    @Override
    public void setIndexedName(@Nullable Pair<Integer, String> IndexedName) {
        this.mIndexedName = IndexedName;
        synchronized(this) {
            // The pair is not observed, so only this setter triggers a rebind for it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }
    @Override
    public void setObservableIndex(@Nullable ObservableInt ObservableIndex) {
        // updateRegistration moves the field-0 listener from the old ObservableInt to the new one,
        // or drops it for null. Later set calls on the new instance then reach onChangeChecked.
        updateRegistration(0, (Observable) ObservableIndex);
        this.mObservableIndex = ObservableIndex;
        synchronized(this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than indexedName and observableIndex are rejected with false.
        if (com.zenvaro.jd100.BR.indexedName == variableId) {
            setIndexedName((Pair) variable);
        } else if (com.zenvaro.jd100.BR.observableIndex == variableId) {
            setObservableIndex((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
