/*
 * Binds the catalog page: the root and the must-learn switch carry binding tags and fill slots 0
 * and 1, and the title, section list and duration text are found by id into slots 2 to 4.
 * setClickListener stores the listener, marks bit 0x2 and requests a rebind, while invalidateAll
 * marks 0x4. On either bit, executeBindings attaches the listener to the switch. setMustLearnMode
 * only stores its value: it marks no bit, requests no rebind, and no view reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;

/**
 * Binding of layout/fragment_hd_player_catalog.xml, the older pad player's catalog page: the
 * title, the section list, the must-learn switch and the total duration. clickListener handles
 * the must-learn switch; mustLearnMode (the player's must-learn mode) is kept for whoever reads it.
 */
public class HdPlayerCatalogBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.catalog_recycler, 3);
    sViewsWithIds.put(R.id.duration_text, 4);
  }

  @NonNull
  public final TextView titleText;
  @NonNull
  public final RecyclerView catalogRecycler;
  @NonNull
  public final TextView changePlanCatalogTv;
  @NonNull
  public final TextView durationText;

  @Nullable
  protected ObservableBoolean mMustLearnMode;
  @Nullable
  protected View.OnClickListener mClickListener;

  private long mDirtyFlags = -1L;

  public HdPlayerCatalogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 covers slots 0 to 4, where 0 and 1 come from binding tags rather than ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HdPlayerCatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 observable slots: mustLearnMode is not registered, so its changes never reach
    // onFieldChange.
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    // The switch carries a binding tag (its click is bound), so it sits in slot 1.
    this.changePlanCatalogTv = (TextView) bindings[1];
    this.changePlanCatalogTv.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.catalogRecycler = (RecyclerView) bindings[3];
    this.durationText = (TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
  }

  public void setMustLearnMode(@Nullable ObservableBoolean mustLearnMode) {
    this.mMustLearnMode = mustLearnMode;
  }

  @Nullable
  public ObservableBoolean getMustLearnMode() {
    return mMustLearnMode;
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The assignment drops earlier bits, but 0x4 alone still matches the 0x6 mask, so a full
      // rebind reattaches the listener.
      mDirtyFlags = 0x4L;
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
    // Neither variable can be reached by id; every id returns false.
    return false;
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
    if ((dirtyFlags & 0x6L) != 0) {
      // Example: setClickListener(null) sets bit 0x2, so the next pass removes the switch's
      // listener.
      changePlanCatalogTv.setOnClickListener(mClickListener);
    }
  }
}
