/*
 * Binds fragment_phone_me's views to four variables: a banner image url, a signed-in flag, a flag
 * that shows the hint text, and one click listener shared by eleven views. Each setter stores its
 * value, ORs a dirty bit into mDirtyFlags (0x1 text, 0x2 checked, 0x4 expanded, 0x8 listener) and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and runs each
 * group whose own bit or the full-refresh bit 0x10 is set. No variable is observable.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.widget.ShakeAnimationView;
import com.dalbevel.widget.cardview.CardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StatusBarView;

/**
 * Binding of layout/fragment_phone_me.xml to CardPanelBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentPhoneMeBinding extends CardPanelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts, so mapBindings gets null here.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; the numbers must match the indexes read
    // in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_iv, 1);
    sViewsWithIds.put(R.id.close_image, 2);
    sViewsWithIds.put(R.id.top_card, 3);
    sViewsWithIds.put(R.id.guided_learning_iv, 4);
    sViewsWithIds.put(R.id.info_card, 5);
    sViewsWithIds.put(R.id.tag_list, 6);
    sViewsWithIds.put(R.id.item_list, 7);
    sViewsWithIds.put(R.id.grid_list, 8);
    sViewsWithIds.put(R.id.help_list, 9);
    sViewsWithIds.put(R.id.bottom_card, 10);
    sViewsWithIds.put(R.id.shake_view, 11);
    sViewsWithIds.put(R.id.perfect_info_tv, 12);
    sViewsWithIds.put(R.id.play_image, 13);
    sViewsWithIds.put(R.id.subtitle_text, 14);
    sViewsWithIds.put(R.id.sign_iv, 15);
    sViewsWithIds.put(R.id.banner_iv, 16);
    sViewsWithIds.put(R.id.sign_tv, 17);
    sViewsWithIds.put(R.id.status_bar, 18);
    sViewsWithIds.put(R.id.side_card, 19);
    sViewsWithIds.put(R.id.user_info_cl, 20);
    sViewsWithIds.put(R.id.content_layout, 21);
    sViewsWithIds.put(R.id.footer_text, 22);
  }

  /**
   * Starts all-ones, so bindings count as pending until invalidateAll sets 0x10.
   */
  private long mDirtyFlags = -1L;

  public FragmentPhoneMeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 23 slots: the root at 0 plus the 22 ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private FragmentPhoneMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed fields; the ConstraintLayout argument is the content_layout
    // view at slot 21, and each cast must match that slot's view type or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (CardView) bindings[3], (AppCompatTextView) bindings[4], (CardView) bindings[5], (RecyclerView) bindings[6], (RecyclerView) bindings[7], (RecyclerView) bindings[8], (RecyclerView) bindings[9], (CardView) bindings[10], (ShakeAnimationView) bindings[11], (AppCompatTextView) bindings[12], (AppCompatImageView) bindings[13], (AppCompatTextView) bindings[14], (StateImageView) bindings[15], (AppCompatImageView) bindings[16], (AppCompatTextView) bindings[17], (StatusBarView) bindings[18], (CardView) bindings[19], (ShapeableImageView) bindings[20], (ConstraintLayout) bindings[21], (AppCompatTextView) bindings[22]);
    // Tags the root with this binding, then marks all variables dirty for the first pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is in every mask tested below (0x11, 0x12, 0x14, 0x18), so a full refresh runs all
      // four groups.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a rebind is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for ids this layout does not declare; a value of the wrong type throws
    // ClassCastException.
    boolean variableSet = true;
    if (BR.text == variableId) {
      setText((String) variable);
    }
    else if (BR.checked == variableId) {
      setChecked((Boolean) variable);
    }
    else if (BR.expanded == variableId) {
      setExpanded((Boolean) variable);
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
  public void setText(@Nullable String text) {
    this.mText = text;
    synchronized (this) {
      // The lock keeps this OR from racing with executeBindings clearing the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  public void setChecked(@Nullable Boolean checked) {
    this.mChecked = checked;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.checked);
    super.requestRebind();
  }

  @Override
  public void setExpanded(@Nullable Boolean expanded) {
    this.mExpanded = expanded;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.expanded);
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
    // Nothing is registered for observation, so there is no field change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing together means a setter that runs mid-pass sets its bit again and is
      // applied on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // text is the banner's image url; the fragment sets the name, school and entry texts itself.
    if ((dirtyFlags & 0x11L) != 0) {
      // Example: after only setText, dirtyFlags is 0x1 and 0x1 & 0x11 is nonzero, so only the
      // image reloads.
      ViewBindingAdapters.loadImage(this.badgeImage, mText, null, null, 0.0F, false);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // A null checked value unboxes to false, giving an unselected stateImage and the sign_in
      // string.
      boolean signed = ViewDataBinding.safeUnbox(mChecked);
      this.stateImage.setSelected(signed);
      TextViewBindingAdapter.setText(this.countText, this.countText.getResources().getString(signed ? R.string.signed_in : R.string.sign_in));
    }
    if ((dirtyFlags & 0x14L) != 0) {
      // A null expanded value unboxes to false and hides hintText with GONE.
      this.hintText.setVisibility(ViewDataBinding.safeUnbox(mExpanded) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // The same listener goes to all eleven views; a null removes clicks from every one of them.
      this.coverImage.setOnClickListener(mClickListener);
      this.closeImage.setOnClickListener(mClickListener);
      this.titleText.setOnClickListener(mClickListener);
      this.hintText.setOnClickListener(mClickListener);
      this.playImage.setOnClickListener(mClickListener);
      this.subtitleText.setOnClickListener(mClickListener);
      this.stateImage.setOnClickListener(mClickListener);
      this.badgeImage.setOnClickListener(mClickListener);
      this.countText.setOnClickListener(mClickListener);
      this.avatarImage.setOnClickListener(mClickListener);
      this.footerText.setOnClickListener(mClickListener);
    }
  }
}
