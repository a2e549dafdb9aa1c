/*
 * Binds a QR code screen layout through its action bar parent binding. The only variable is a
 * click listener, which is attached to the title text and the divider view. setClickListener
 * stores it, sets bit 0x1 and requests a rebind. executeBindings copies and clears the flags under
 * the lock and sets the listener on both views when bit 0x1 or 0x2 is set; the other mapped views
 * are only handed to the parent constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.CircularRing;

public class QrCodeBinding extends ActionBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.qr_code_iv, 3);
    viewsWithIds.put(R.id.loading_qr_view, 4);
    viewsWithIds.put(R.id.refresh_iv, 5);
    viewsWithIds.put(R.id.refresh_tv, 6);
    viewsWithIds.put(R.id.back_bg_view, 7);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public QrCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0, two tagged views at 1 and 2, and the five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  private QrCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[7]
        , (AppCompatTextView) bindings[2]
        , (CircularRing) bindings[4]
        , (AppCompatImageView) bindings[3]
        , (View) bindings[1]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[6]
        );
    this.titleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dividerView.setTag(null);
    setRootTag(root);
    // Bit 0x2 makes the first pass attach the current listener, which is null if none was set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding with the given property id once the field is already
    // stored.
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.mClickListener;

    // A null listener is passed straight to setOnClickListener, which clears any earlier listener
    // on both views.
    if ((dirtyFlags & 0x3L) != 0) {
        this.titleText.setOnClickListener(clickListener);
        this.dividerView.setOnClickListener(clickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Only the click listener id is accepted; other ids return false.
    if (com.zenvaro.jd100.BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
