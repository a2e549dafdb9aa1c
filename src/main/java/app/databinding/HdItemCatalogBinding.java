/*
 * Holds one catalog row: the root, taken from slot 0 as the only view, and five variables set
 * through their own setters. Each setter stores its value, ORs in its own dirty bit (0x1
 * fullScreen, 0x2 section number, 0x4 section title, 0x8 selected section, 0x10 section) and
 * requests a rebind; invalidateAll sets 0x20. executeBindings clears the bits without touching any
 * view, so the variables are only read back through the getters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.model.video.Section;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/hd_item_catalog.xml, a section row of the older pad player's catalog: the row root and the row's variables.
 */
public class HdItemCatalogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * There are no ids to look up because the root is the only view, hence 1 slot in mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final ConstraintLayout hdCatalogRoot;
  @Nullable
  protected ObservableBoolean mFullScreen;
  @Nullable
  protected String mSectionNumber;
  @Nullable
  protected String mSectionTitle;
  @Nullable
  protected ObservableField<Section> mSelectedSection;
  @Nullable
  protected Section mSection;

  private long mDirtyFlags = -1L;

  public HdItemCatalogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private HdItemCatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 observable slots: neither fullScreen nor selectedSection is registered, so
    // changes inside them do not reach onFieldChange.
    super(bindingComponent, root, 0);
    this.hdCatalogRoot = (ConstraintLayout) bindings[0];
    setRootTag(root);
    invalidateAll();
  }

  public void setFullScreen(@Nullable ObservableBoolean fullScreen) {
    this.mFullScreen = fullScreen;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public ObservableBoolean getFullScreen() {
    return mFullScreen;
  }

  public void setSectionNumber(@Nullable String sectionNumber) {
    this.mSectionNumber = sectionNumber;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public String getSectionNumber() {
    return mSectionNumber;
  }

  public void setSectionTitle(@Nullable String sectionTitle) {
    this.mSectionTitle = sectionTitle;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public String getSectionTitle() {
    return mSectionTitle;
  }

  public void setSelectedSection(@Nullable ObservableField<Section> selectedSection) {
    this.mSelectedSection = selectedSection;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    requestRebind();
  }

  @Nullable
  public ObservableField<Section> getSelectedSection() {
    return mSelectedSection;
  }

  public void setSection(@Nullable Section section) {
    this.mSection = section;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    requestRebind();
  }

  @Nullable
  public Section getSection() {
    return mSection;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so earlier variable bits are dropped; executeBindings would
      // clear them all anyway.
      mDirtyFlags = 0x20L;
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
    // None of the five variables can be reached by id; every id returns false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
