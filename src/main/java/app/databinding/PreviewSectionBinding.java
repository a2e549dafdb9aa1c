/*
 * Binds one section card of a preview list from five variables: the section itself, an observable
 * holding the selected section, two observable booleans and an observable text style. Each setter
 * records its own dirty bit: flag 0x1, secondFlag 0x2, preview 0x4, countField 0x8, previewField
 * 0x10, and 0x20 for a full invalidate. The four observables also wake onFieldChange through their
 * registration ids, and executeBindings runs only the blocks whose mask meets the dirty bits.
 * Those blocks set the card's selection, the two label layouts and their texts, the alpha of the
 * VIP tags, the micro tag's visibility and the typeface of the four value labels.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.SectionPreview;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout/item_preview_section.xml to SectionPreviewBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PreviewSectionBinding extends SectionPreviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Gives each view its slot in the array that mapBindings fills, with slot 0 the root; the 23
    // ids plus the root give the count of 24 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_divider, 1);
    sViewsWithIds.put(R.id.title_label, 2);
    sViewsWithIds.put(R.id.middle_divider, 3);
    sViewsWithIds.put(R.id.subtitle_label, 4);
    sViewsWithIds.put(R.id.bottom_divider, 5);
    sViewsWithIds.put(R.id.card, 6);
    sViewsWithIds.put(R.id.card_label, 7);
    sViewsWithIds.put(R.id.cover, 8);
    sViewsWithIds.put(R.id.info_label_one, 9);
    sViewsWithIds.put(R.id.info_label_two, 10);
    sViewsWithIds.put(R.id.info_label_three, 11);
    sViewsWithIds.put(R.id.layout_one, 12);
    sViewsWithIds.put(R.id.layout_two, 13);
    sViewsWithIds.put(R.id.value_label_one, 14);
    sViewsWithIds.put(R.id.value_label_two, 15);
    sViewsWithIds.put(R.id.value_label_three, 16);
    sViewsWithIds.put(R.id.value_label_four, 17);
    sViewsWithIds.put(R.id.divider_four, 18);
    sViewsWithIds.put(R.id.divider_five, 19);
    sViewsWithIds.put(R.id.footer_label_one, 20);
    sViewsWithIds.put(R.id.footer_label_two, 21);
    sViewsWithIds.put(R.id.footer_label_three, 22);
    sViewsWithIds.put(R.id.footer_label_four, 23);
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x20, which every
   * mask in executeBindings includes, so the first pass runs all blocks.
   */
  private long mDirtyFlags = -1L;

  public PreviewSectionBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private PreviewSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields: ids 0 to 3 are previewField, flag, secondFlag and countField, the ids
    // that the setters register with and that onFieldChange switches on.
    super(bindingComponent, root, 4, (View) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (AppCompatTextView) bindings[4], (View) bindings[5], (ConstraintLayout) bindings[6], (AppCompatTextView) bindings[7], (ShapeableImageView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[13], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[17], (View) bindings[18], (View) bindings[19], (AppCompatTextView) bindings[20], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[22], (AppCompatTextView) bindings[23]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x20L;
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
    // Returns false for an id this layout does not declare, so the caller can tell the value was
    // not taken; the casts throw ClassCastException on a value of the wrong type.
    boolean variableSet = true;
    if (BR.flag == variableId) {
      setFlag((ObservableField) variable);
    }
    else if (BR.secondFlag == variableId) {
      setSecondFlag((ObservableField) variable);
    }
    else if (BR.preview == variableId) {
      setPreview((SectionPreview) variable);
    }
    else if (BR.countField == variableId) {
      setCountField((ObservableField) variable);
    }
    else if (BR.previewField == variableId) {
      setPreviewField((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFlag(@Nullable ObservableField<Boolean> flag) {
    updateRegistration(1, flag);
    this.mFlag = flag;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.flag);
    super.requestRebind();
  }

  @Override
  public void setSecondFlag(@Nullable ObservableField<Boolean> secondFlag) {
    updateRegistration(2, secondFlag);
    this.mSecondFlag = secondFlag;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.secondFlag);
    super.requestRebind();
  }

  @Override
  public void setPreview(@Nullable SectionPreview preview) {
    // preview is a plain object and is not registered, so changing its fields later does not
    // rebind; only calling this setter again does.
    this.mPreview = preview;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.preview);
    super.requestRebind();
  }

  @Override
  public void setCountField(@Nullable ObservableField<Integer> countField) {
    updateRegistration(3, countField);
    this.mCountField = countField;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.countField);
    super.requestRebind();
  }

  @Override
  public void setPreviewField(@Nullable ObservableField<SectionPreview> previewField) {
    // Registered under id 0, not in setter order, so case 0 in onFieldChange must keep matching
    // this id.
    updateRegistration(0, previewField);
    this.mPreviewField = previewField;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.previewField);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The selected section changed: rebind the card's selection.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
      case 1:
        // The VIP greying changed.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 2:
        // The micro tag's switch changed.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      case 3:
        // The lesson's text style changed.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking the snapshot and clearing the flags under the lock means a setter that runs during
      // this pass sets fresh bits and gets its own rebind, so its change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The card is selected while previewField holds its section.
    if ((dirtyFlags & 0x34L) != 0) {
      // Mask 0x34 covers previewField, preview and invalidate. Example: after setFlag only bit 0x1
      // is dirty, which meets mask 0x21 and no other, so only the alpha block reruns.
      SectionPreview selected = mPreviewField != null ? mPreviewField.get() : null;
      this.card.setSelected(selected != null && mPreview != null && selected.getId().equals(mPreview.getId()));
    }
    // The labels: one line of label names (with their counts) while no free or VIP tag applies, else each label with
    // its tags; a section without labels shows neither line.
    if ((dirtyFlags & 0x24L) != 0) {
      CharSequence label1 = mPreview != null ? mPreview.label1Str() : "";
      CharSequence label2 = mPreview != null ? mPreview.label2Str() : "";
      // With a null preview, line1 is true but both labels are empty, so both layouts are hidden;
      // when showLine1 is false, layoutTwo is shown and layoutOne is hidden.
      boolean line1 = mPreview == null || mPreview.showLine1();
      this.layoutOne.setVisibility(line1 && label1.length() > 0 ? View.VISIBLE : View.GONE);
      this.layoutTwo.setVisibility(line1 ? View.GONE : View.VISIBLE);
      // label1 goes to both valueLabelOne and valueLabelThree, and label2 goes to both
      // valueLabelTwo and valueLabelFour; each view hides itself when its text is empty.
      setLabel(this.valueLabelOne, label1);
      setLabel(this.valueLabelTwo, label2);
      setLabel(this.valueLabelThree, label1);
      setLabel(this.footerLabelOne, mPreview != null ? mPreview.free1Str() : "");
      setLabel(this.footerLabelTwo, mPreview != null ? mPreview.vip1Str() : "");
      setLabel(this.valueLabelFour, label2);
      setLabel(this.footerLabelThree, mPreview != null ? mPreview.free2Str() : "");
      setLabel(this.footerLabelFour, mPreview != null ? mPreview.vip2Str() : "");
    }
    // The VIP tags are greyed while the adapter asks for it.
    if ((dirtyFlags & 0x21L) != 0) {
      // Only a non-null field holding TRUE dims the tags; FALSE, a null value or a null field
      // keeps full alpha 1.
      float vipAlpha = mFlag != null && Boolean.TRUE.equals(mFlag.get()) ? 0.4f : 1f;
      this.footerLabelTwo.setAlpha(vipAlpha);
      this.footerLabelFour.setAlpha(vipAlpha);
    }
    // The micro tag shows on a section with micro content while the lesson asks for it.
    if ((dirtyFlags & 0x26L) != 0) {
      // Needs all four conditions: the field is set, its value is TRUE, the preview is present and
      // getHasMicro is true; if any one is missing, the tag is hidden.
      boolean micro = mSecondFlag != null && Boolean.TRUE.equals(mSecondFlag.get()) && mPreview != null && mPreview.getHasMicro();
      this.cardLabel.setVisibility(micro ? View.VISIBLE : View.GONE);
    }
    // The label names take the lesson's text style (Typeface.NORMAL, BOLD, ...).
    if ((dirtyFlags & 0x28L) != 0) {
      Integer style = mCountField != null ? mCountField.get() : null;
      // A null field or value falls back to 0, which is Typeface.NORMAL; passing a null typeface
      // lets TextView use the default family in that style.
      int textStyle = style != null ? style : 0;
      this.valueLabelOne.setTypeface(null, textStyle);
      this.valueLabelTwo.setTypeface(null, textStyle);
      this.valueLabelThree.setTypeface(null, textStyle);
      this.valueLabelFour.setTypeface(null, textStyle);
    }
  }

  /** Shows the text, or hides the view while it has none. */
  private static void setLabel(AppCompatTextView view, CharSequence text) {
    TextViewBindingAdapter.setText(view, text);
    view.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
  }
}
