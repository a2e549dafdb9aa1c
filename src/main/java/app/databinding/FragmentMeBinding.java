/*
 * Binds fragment_me's views to four variables: a banner image url, a signed-in flag, a flag that
 * shows one text view, and one click listener shared by eleven views. Each setter stores its
 * value, ORs one dirty bit into mDirtyFlags (0x1 title, 0x2 selected, 0x4 enabled, 0x8 listener)
 * and requests a rebind. executeBindings then takes and clears the bits under the lock and runs
 * only the groups whose own bit, or the full-refresh bit 0x10, is set. No variable is observable,
 * so changes arrive only through the setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.common.ViewBindingAdapters;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.widget.ShakeAnimationView;
import com.dalbevel.widget.cardview.CardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StatusBarView;

/**
 * Binding of layout/fragment_me.xml to CourseCardBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentMeBinding extends CourseCardBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, so mapBindings gets null for the include table.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is left for the root view, which
    // the constructor passes as bindings[0].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_iv, 1);
    sViewsWithIds.put(R.id.image_view2, 2);
    sViewsWithIds.put(R.id.card_view1, 3);
    sViewsWithIds.put(R.id.guided_learning_iv, 4);
    sViewsWithIds.put(R.id.card_view2, 5);
    sViewsWithIds.put(R.id.list_a, 6);
    sViewsWithIds.put(R.id.list_b, 7);
    sViewsWithIds.put(R.id.list_c, 8);
    sViewsWithIds.put(R.id.list_d, 9);
    sViewsWithIds.put(R.id.card_view3, 10);
    sViewsWithIds.put(R.id.anim_view, 11);
    sViewsWithIds.put(R.id.perfect_info_tv, 12);
    sViewsWithIds.put(R.id.image_view3, 13);
    sViewsWithIds.put(R.id.value_text, 14);
    sViewsWithIds.put(R.id.sign_iv, 15);
    sViewsWithIds.put(R.id.banner_iv, 16);
    sViewsWithIds.put(R.id.sign_tv, 17);
    sViewsWithIds.put(R.id.status_bar, 18);
    sViewsWithIds.put(R.id.avatar_right, 19);
    sViewsWithIds.put(R.id.user_info_cl, 20);
    sViewsWithIds.put(R.id.trailing_text, 21);
  }

  /**
   * Starts all-ones, so hasPendingBindings is true until the constructor's invalidateAll narrows
   * it to 0x10.
   */
  private long mDirtyFlags = -1L;

  public FragmentMeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 22 is the bindings array size: the root at slot 0 plus the 21 ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed fields, which is why onFieldChange never reacts; each cast
    // must match the view type at that slot in the layout or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (CardView) bindings[3], (AppCompatTextView) bindings[4], (CardView) bindings[5], (RecyclerView) bindings[6], (RecyclerView) bindings[7], (RecyclerView) bindings[8], (RecyclerView) bindings[9], (CardView) bindings[10], (ShakeAnimationView) bindings[11], (AppCompatTextView) bindings[12], (AppCompatImageView) bindings[13], (AppCompatTextView) bindings[14], (StateImageView) bindings[15], (AppCompatImageView) bindings[16], (AppCompatTextView) bindings[17], (StatusBarView) bindings[18], (CardView) bindings[19], (ShapeableImageView) bindings[20], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[21]);
    // Tags the root with this binding, then marks everything dirty so the first executeBindings
    // applies every group.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is in every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18), so each group
      // runs; plain assignment is enough because 0x10 already covers the single-variable bits.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, the full-refresh one included, means executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Routes a layout variable id to its typed setter and returns false for ids this layout does
    // not declare; a value of the wrong type throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((Boolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String text) {
    this.mText = text;
    synchronized (this) {
      // The lock keeps this OR from racing with executeBindings, which reads and clears the flags
      // under the same lock.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable Boolean firstFlag) {
    this.mFirstFlag = firstFlag;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable Boolean secondFlag) {
    this.mSecondFlag = secondFlag;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.enabled);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is registered for observation, so there is never a field change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing together means a setter that runs during the pass sets its bit again
    // and triggers another rebind rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // title is the banner's image url, selected the signed-in state, enabled whether the profile must be completed.
    if ((dirtyFlags & 0x11L) != 0) {
      // Example: after only setTitle, dirtyFlags is 0x1 and 0x1 & 0x11 is nonzero, so only this
      // group runs and the other three masks fail.
      ViewBindingAdapters.loadImage(this.imageView4, mText, null, null, 0.0F, false);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // safeUnbox turns a null Boolean into false, so a null state shows the sign_in text and an
      // unselected image.
      boolean signed = ViewDataBinding.safeUnbox(mFirstFlag);
      this.stateImageView.setSelected(signed);
      TextViewBindingAdapter.setText(this.textView1, this.textView1.getResources().getString(signed ? R.string.signed_in : R.string.sign_in));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // A null value unboxes to false and hides textTitle with GONE, so it takes no layout space.
      this.textTitle.setVisibility(ViewDataBinding.safeUnbox(mSecondFlag) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // The listener is set as given; a null clears clicks on all eleven views.
      this.status.setOnClickListener(mClickListener);
      this.imageView2.setOnClickListener(mClickListener);
      this.labelText.setOnClickListener(mClickListener);
      this.textTitle.setOnClickListener(mClickListener);
      this.imageView3.setOnClickListener(mClickListener);
      this.valueText.setOnClickListener(mClickListener);
      this.stateImageView.setOnClickListener(mClickListener);
      this.imageView4.setOnClickListener(mClickListener);
      this.textView1.setOnClickListener(mClickListener);
      this.shapeImage.setOnClickListener(mClickListener);
      this.trailingText.setOnClickListener(mClickListener);
    }
  }
}
