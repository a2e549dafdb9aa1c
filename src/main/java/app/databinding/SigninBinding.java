/*
 * Binds the sign-in dialog. The points just gained and the running total, read from a LiveData
 * that holds a SigninBean, are formatted into the title and sign-in texts, and one click listener
 * goes to the close image and both texts. The binding watches one field, slot 0, which
 * executeBindings registers to the current LiveData. When that LiveData emits, onFieldChange marks
 * bit 0x1 so the texts are rebuilt on the next pass. The bits are 0x1 for data, 0x2 for the
 * listener and 0x4 for the full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.MutableLiveData;
import com.dalbevel.model.SigninBean;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/dialog_sign_in.xml to SigninDialogBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class SigninBinding extends SigninDialogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_img, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.signin_text, 3);
  }

  private long mDirtyFlags = -1L;

  public SigninBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 for the root RelativeLayout and 1 to 3 for the three ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SigninBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields, and slot 0 is used for signinData.
    super(bindingComponent, root, 1, (StateImageView) bindings[1], (TextView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    if (BR.signinData == variableId) {
      setSigninData((MutableLiveData) variable);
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
  public void setSigninData(@Nullable MutableLiveData<SigninBean> signinData) {
    this.signinData = signinData;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.signinData);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the signinData LiveData: a new value rebinds the texts.
    if (localFieldId != 0 || fieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // This registration is repeated each time the data bit is set, so the LiveData being
      // observed is whichever one setSigninData stored last.
      updateLiveDataRegistration(0, signinData);
      SigninBean bean = signinData != null ? signinData.getValue() : null;
      // With no LiveData or no value the text is set to null. Otherwise the amount fills the
      // signin_gain string's placeholder; a gain of 5, for example, is formatted into that string
      // as 5.
      TextViewBindingAdapter.setText(this.titleText, bean == null ? null
          : this.titleText.getResources().getString(R.string.signin_gain, bean.getThisAcquisition()));
      TextViewBindingAdapter.setText(this.signinText, bean == null ? null
          : this.signinText.getResources().getString(R.string.signin_total, bean.getTotalPoint()));
    }
    // 0x6 runs for a new listener or a full refresh, never for a data change alone.
    if ((dirtyFlags & 0x6L) != 0) {
      this.closeButton.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.signinText.setOnClickListener(clickListener);
    }
  }
}
