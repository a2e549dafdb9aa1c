/*
 * Shows a title and highlights it when it equals a second string, the subtitle. A match switches
 * the title to the accent colour and shows an icon. setTitle and setSubtitle each store into the
 * inherited field, set their own dirty bit (0x1 or 0x2) and request a rebind, and invalidateAll
 * sets 0x4. executeBindings takes and clears the flags under the lock, then redoes the comparison
 * whenever any of the three bits is set. The root, text and icon views are kept in private fields
 * filled from the bindings array.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ColorTextBinding extends StringFieldsBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mTitleView;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mIconView;

  public ColorTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // With no id map, the three slots (root, title text and icon) come from tagged views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ColorTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mTitleView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mTitleView.setTag(null);
    this.mIconView = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
    this.mIconView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    String title = this.title;
    String subtitle = this.subtitle;
    // The 0 default is only left in place when no bit is set, and in that case the colour and
    // visibility writes below are skipped.
    int textColor = 0;
    int iconVisibility;
    long changedFlags = dirtyFlags & 0x7L;
    if (changedFlags != 0L) {
      // the item counts as selected only when both variables hold equal text
      boolean selected = java.util.Objects.equals(title, subtitle);
      if (changedFlags != 0L) {
        dirtyFlags |= selected ? 0x10L | 0x40L : 0x8L | 0x20L;
      }
      // 0 is View.VISIBLE, which only a match keeps.
      iconVisibility = 0;
      if (!selected) {
        iconVisibility = View.GONE;
      }
      // The colour is looked up through the title view's resources each time the comparison runs.
      textColor = getColorFromResource(mTitleView, selected ? R.color.colorAccent : R.color.textBlackHigh);
    } else {
      iconVisibility = 0;
    }
    // The text is rewritten only for bit 0x1 (set by setTitle) or a full rebind. A change
    // through setSubtitle updates only colour and icon.
    if ((dirtyFlags & 0x5L) != 0L) {
      TextViewBindingAdapter.setText(mTitleView, title);
    }
    if ((dirtyFlags & 0x7L) != 0L) {
      mTitleView.setTextColor(textColor);
      mIconView.setVisibility(iconVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setTitle(@Nullable String title) {
    // The inherited field is written before bit 0x1 is set, so the next executeBindings sees the
    // new title.
    super.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  @Override
  public void setSubtitle(@Nullable String subtitle) {
    // Writes the inherited subtitle field and marks 0x2, which takes part in the text
    // comparison but not in the text update.
    super.subtitle = subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(169);
    super.requestRebind();
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // The title and subtitle ids are dispatched to their setters; any other id returns false.
    if (com.zenvaro.jd100.BR.title == variableId) {
      setTitle((String) variable);
    } else if (com.zenvaro.jd100.BR.subtitle == variableId) {
      setSubtitle((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
