/*
 * Binds one section row: the title and subtitle texts, a play-time text taken from the section,
 * and a highlight together with a loading indicator for the row that matches the observed
 * selection. Four variables feed it. Three are plain values whose setters mark a bit. The fourth,
 * sectionField, is an ObservableField that is also registered as observed field 0, so a later
 * set() on it marks the same bit through onFieldChange. executeBindings clears all bits at once
 * and redoes only the parts whose own bit or the full-rebind bit 0x10 is set. The selection part
 * depends on both sectionField and section.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.video.Section;
import com.dalbevel.widget.indicator.SLoadingIndicatorView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import app.util2.TimeUtil;

/**
 * Binding of layout/item_play_catalog.xml to SectionLoadingBinding: one section row of the player
 * catalogs (offline player's CatalogAdapter, phone player's PhoneCatalogAdapter). Title and
 * subtitle are the two parts of the section name, the action text its play time; the row whose
 * section is the one held in sectionField is highlighted and shows the playing indicator.
 * Dirty bits: 0x1 sectionField or its value, 0x2 section, 0x4 title, 0x8 subtitle, 0x10 all.
 */
public class SectionLoadingBindingImpl extends SectionLoadingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Ids fill slots 1 to 5; slot 0 is the root, which the constructor uses as rootLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.catalog_action_tv, 1);
    sViewsWithIds.put(R.id.catalog_empty_tv, 2);
    sViewsWithIds.put(R.id.catalog_subtitle_tv, 3);
    sViewsWithIds.put(R.id.catalog_loading_view, 4);
    sViewsWithIds.put(R.id.catalog_title_tv, 5);
  }

  private long mDirtyFlags = -1L;

  public SectionLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SectionLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed fields; sectionField is the only one, at local id 0.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (SLoadingIndicatorView) bindings[4], (AppCompatTextView) bindings[5]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.sectionField == variableId) {
      // The cast to ObservableField of Section is unchecked, so a field holding another type gets
      // past this line and fails only when its value is used as a Section.
      setSectionField((ObservableField<Section>) variable);
    }
    else if (BR.section == variableId) {
      setSection((Section) variable);
    }
    else if (BR.title == variableId) {
      setTitle((String) variable);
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
  public void setSectionField(@Nullable ObservableField<Section> sectionField) {
    // Registration must come before the field is stored. It drops the listener on any previous
    // field and listens to the new one, so later changes arrive in onFieldChange with local id 0;
    // passing null simply stops listening.
    updateRegistration(0, sectionField);
    this.sectionField = sectionField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.sectionField);
    super.requestRebind();
  }

  @Override
  public void setSection(@Nullable Section section) {
    this.section = section;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.section);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-value notification (BR._all, which ObservableField.set sends) marks the bit;
    // any other field id is ignored and returns false.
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
    Section section = this.section;
    ObservableField<Section> sectionField = this.sectionField;
    // Each mask pairs one part with the full-rebind bit 0x10: 0x14 title, 0x18 subtitle, 0x12
    // section, and 0x13 for the selection, which needs sectionField, section or a full rebind.
    if ((dirtyFlags & 0x14L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, title);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, subtitle);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // A null section or play time unboxes to 0. For example, 0 gives an empty action text, while
      // 125 is formatted by TimeUtil.formatPlayTime.
      int playTime = ViewDataBinding.safeUnbox(section != null ? section.getPlayTime() : null);
      TextViewBindingAdapter.setText(this.actionText, playTime > 0 ? TimeUtil.formatPlayTime(playTime) : "");
    }
    if ((dirtyFlags & 0x13L) != 0) {
      Section selected = sectionField != null ? sectionField.get() : null;
      // The rows are compared with equals, so an equal but distinct Section instance also
      // highlights this row; a null field or an empty field leaves it unselected.
      boolean isSelected = selected != null && selected.equals(section);
      // Selected rows take the primary color on both texts; all other rows get opaque white,
      // 0xFFFFFFFF.
      int color = isSelected ? ViewDataBinding.getColorFromResource(this.titleText, R.color.colorPrimary) : 0xFFFFFFFF;
      this.titleText.setTextColor(color);
      this.subtitleText.setTextColor(color);
      // GONE rather than INVISIBLE takes the indicator out of the layout on every unselected row.
      this.loadingView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
  }
}
