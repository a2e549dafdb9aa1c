/*
 * Binds one selectable season row. It keeps the row's CustomSeasonBean and an observable holding
 * the adapter's current pick, and redraws the label's text, enabled state and selected state.
 * Setters and the field-change callback only set dirty bits and request a rebind. executeBindings
 * reads and clears the bits under the lock, so a burst of changes gives one pass. Bit 0x1 is the
 * observable pick, 0x2 the season and 0x4 a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import com.dalbevel.model.courseplan.CustomSeasonBean;

/**
 * Binding of layout/item_plan_select_season.xml to SeasonBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PlanSelectSeasonBinding extends SeasonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label, 1);
  }

  private long mDirtyFlags = -1L;

  public PlanSelectSeasonBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 2 slots: the root at 0 and the label, mapped by id, at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PlanSelectSeasonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.seasonField == variableId) {
      setSeasonField((ObservableField) variable);
    }
    else if (BR.season == variableId) {
      setSeason((CustomSeasonBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSeasonField(@Nullable ObservableField<CustomSeasonBean> seasonField) {
    // Slot 0 follows only the newest field. Passing null removes the listener and leaves this row
    // unchecked at the next pass.
    updateRegistration(0, seasonField);
    this.mSeasonField = seasonField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.seasonField);
    super.requestRebind();
  }

  @Override
  public void setSeason(@Nullable CustomSeasonBean season) {
    // The season itself is not observed, so a replaced season needs this setter to be redrawn.
    this.mSeason = season;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.season);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the adapter's selection, which every row binds: a new pick redraws its checked state.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CustomSeasonBean season = mSeason;
    ObservableField<CustomSeasonBean> seasonField = mSeasonField;
    if ((dirtyFlags & 0x7L) != 0) {
      // The row shows the season's label (content, what the apply page shows once picked) and is
      // checked while it is the adapter's selection.
      boolean selected = season != null && java.util.Objects.equals(seasonField != null ? seasonField.get() : null, season);
      // Example: after setSeason the flags are 0x2, so 0x2 & 0x7 enters the outer block, 0x2 & 0x6
      // rewrites the text and enabled state, and the selection is recomputed too.
      if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.label, season != null ? season.getContent() : null);
        // A null season stays enabled; with a season, getEnabled decides.
        this.label.setEnabled(season == null || season.getEnabled());
      }
      this.label.setSelected(selected);
    }
  }
}
