/*
 * Data binding for the receive dialog: it maps close_iv, content_tv and confirm_btn to slots of
 * the bindings array and sets one click listener on both the close icon and the confirm button.
 * setClick stores the listener, marks dirty bit 0x1 and requests a rebind, while invalidateAll
 * marks bit 0x2. executeBindings applies the listener when either bit is set.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_receive_jdl.xml to DialogReceiveJdlBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * close_iv and confirm_btn go to the click variable.
 */
public class DialogReceiveJdlBindingImpl extends DialogReceiveJdlBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers in the bindings array; slot 0 is the root, hence the count of 4 passed to
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.content_tv, 2);
    sViewsWithIds.put(R.id.confirm_btn, 3);
  }

  @NonNull
  private final AppCompatImageView closeIv;
  @NonNull
  private final AppCompatTextView confirmBtn;
  private long mDirtyFlags = -1L;

  public DialogReceiveJdlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private DialogReceiveJdlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // content_tv goes to the public field of the base class; the other two views stay private
    // here.
    super(bindingComponent, root, 0, (TextView) bindings[2]);
    this.closeIv = (AppCompatImageView) bindings[1];
    this.confirmBtn = (AppCompatTextView) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    if (BR.click == variableId) {
      setClick((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable View.OnClickListener click) {
    this.mClick = click;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the click property are told before the rebind runs.
    notifyPropertyChanged(BR.click);
    super.requestRebind();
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
    View.OnClickListener click = mClick;
    // 0x3 covers both bits, so the first bind after construction also sets the listener on both
    // views, and that listener is null until setClick runs.
    if ((dirtyFlags & 0x3L) != 0) {
      this.closeIv.setOnClickListener(click);
      this.confirmBtn.setOnClickListener(click);
    }
  }
}
