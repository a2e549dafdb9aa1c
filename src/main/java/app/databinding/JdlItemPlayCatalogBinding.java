/*
 * Binds one catalog row from four variables (title, section, an observable holder of the current
 * section, and subtitle) with dirty bits 0x1, 0x2, 0x4 and 0x8, plus 0x10 for invalidateAll. Title
 * goes to countText, subtitle to nameText and the section's play time to timeText, and the root is
 * selected when the row's section is the holder's. The holder is local field 0, so moving the
 * current section reruns only the selection step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import com.dalbevel.jdl.model.JdlSection;

/**
 * Binding of layout/jdl_item_play_catalog.xml to SectionInfoBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class JdlItemPlayCatalogBinding extends SectionInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text, 1);
    sViewsWithIds.put(R.id.time_text, 2);
    sViewsWithIds.put(R.id.count_text, 3);
  }

  private long mDirtyFlags = -1L;

  public JdlItemPlayCatalogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private JdlItemPlayCatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Takes the three text views from slots 1 to 3, which are filled by id; the root itself is
    // read later through getRoot rather than a field.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Resets to the invalidate bit alone; 0x10 is in every mask of executeBindings, so all four
      // steps run after it.
      mDirtyFlags = 0x10L;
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
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.section == variableId) {
      setSection((JdlSection) variable);
    }
    else if (BR.observableSection == variableId) {
      setObservableSection((ObservableField) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSection(@Nullable JdlSection section) {
    this.mSection = section;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.section);
    super.requestRebind();
  }

  @Override
  public void setObservableSection(@Nullable ObservableField<JdlSection> observableSection) {
    // Only this variable is observed; title, section and subtitle are plain values that refresh
    // only through their setters.
    updateRegistration(0, observableSection);
    this.mObservableSection = observableSection;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.observableSection);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.mSubtitle = subtitle;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // another section became the current one
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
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
    // title: the section's number ("1.2"), subtitle: its name (JdlCatalogAdapter.splitSectionName)
    if ((dirtyFlags & 0x11L) != 0) {
      this.countText.setText(mTitle);
    }
    // Each view has its own mask made of its variable's bit plus 0x10. Example: setSubtitle leaves
    // dirty at 0x8; 0x8 & 0x11 is 0 and 0x8 & 0x18 is 0x8, so only nameText changes.
    if ((dirtyFlags & 0x18L) != 0) {
      this.nameText.setText(mSubtitle);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // the section's length, as the player's next-section bar shows it
      Integer playTime = mSection != null ? mSection.getPlayTime() : null;
      // A missing, zero or negative play time shows an empty string instead of a formatted
      // duration; a positive one is passed to the formatter as a long.
      this.timeText.setText(playTime != null && playTime > 0 ? app.util2.TimeUtil.formatDuration(playTime.longValue()) : "");
    }
    // Mask 0x16 covers section, holder and invalidate. The check is by reference, so the row is
    // marked only when the holder contains this same section object.
    if ((dirtyFlags & 0x16L) != 0) {
      // the current section's row is marked
      getRoot().setSelected(mSection != null && mObservableSection != null && mSection == mObservableSection.get());
    }
  }
}
