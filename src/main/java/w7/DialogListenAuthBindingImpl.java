/*
 * Maps the layout's view ids to slots in a bindings array, and the constructor casts those slots
 * into the base class's view fields. mDirtyFlags tracks pending work: 0x1 means the listener
 * changed, 0x2 means a full invalidation. executeBindings clears the flags and, when either bit
 * was set, gives the current listener to four views.
 */
package w7;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_listen_auth.xml to DialogListenAuthBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The captcha, submit, enter and close buttons go to the click listener; the result text and its
 * enter button start hidden (ListenAuthDialog shows them after the check).
 */
public class DialogListenAuthBindingImpl extends DialogListenAuthBinding {
  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array. Slot 0 holds the root, so there are 13 slots
    // for 12 views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.et, 3);
    sViewsWithIds.put(R.id.line2, 4);
    sViewsWithIds.put(R.id.et1, 5);
    sViewsWithIds.put(R.id.line3, 6);
    sViewsWithIds.put(R.id.et_captcha, 7);
    sViewsWithIds.put(R.id.get_captcha_tv, 8);
    sViewsWithIds.put(R.id.submit_btn, 9);
    sViewsWithIds.put(R.id.goto_path, 10);
    sViewsWithIds.put(R.id.auth_result, 11);
    sViewsWithIds.put(R.id.enter_btn, 12);
  }

  private long mDirtyFlags = -1L;

  public DialogListenAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 13 must cover the highest slot index plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DialogListenAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not the slot order; for example,
    // title comes from slot 2 and closeIv from slot 1.
    super(bindingComponent, root, 0, (TextView) bindings[2], (View) bindings[4], (EditText) bindings[3], (EditText) bindings[5], (View) bindings[6], (EditText) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (ImageView) bindings[1]);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings sets the listeners, null until one is
    // given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, but 0x2 alone still falls inside the 0x3 mask, so the
      // listener is applied anyway.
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
    // clickListener is the only variable this layout declares. Any other id returns false so the
    // caller knows it was not handled.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // The property change is announced before the rebind is requested.
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 there are no observed fields, so no field change can trigger a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Flags are read and cleared under the lock, so a setter that runs during this pass sets a
      // fresh bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener clickListener = mClickListener;
    // gotoPath and authResult are not given the listener here.
    if ((dirtyFlags & 0x3L) != 0) {
      this.closeIv.setOnClickListener(clickListener);
      this.getCaptchaTv.setOnClickListener(clickListener);
      this.submitBtn.setOnClickListener(clickListener);
      this.enterBtn.setOnClickListener(clickListener);
    }
  }
}
