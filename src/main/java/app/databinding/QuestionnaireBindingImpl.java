/*
 * Wires the questionnaire screen's state layout, web view, error layout and close image, and binds
 * one variable, the click listener, onto the close image. setOnClickListener marks bit 0x1 and
 * invalidateAll marks bit 0x2; executeBindings attaches the current listener whenever either bit
 * is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/activity_questionnair.xml to QuestionnaireBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The close image of the error layout goes to onClickListener.
 */
public class QuestionnaireBindingImpl extends QuestionnaireBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Fills slots 1 to 4 of the 5-slot array that mapBindings builds; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.state_view, 1);
    sViewsWithIds.put(R.id.webView, 2);
    sViewsWithIds.put(R.id.error_layout, 3);
    sViewsWithIds.put(R.id.close_img, 4);
  }

  @NonNull
  private final AppCompatImageView closeImg;
  private long mDirtyFlags = -1L;

  public QuestionnaireBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private QuestionnaireBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields; the error layout is read from slot 3 as a FrameLayout and stored as a
    // plain View.
    super(bindingComponent, root, 0, (FrameLayout) bindings[3], (StateConstraintLayout) bindings[1], (JDWebView) bindings[2]);
    this.closeImg = (AppCompatImageView) bindings[4];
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
    if (BR.onClickListener == variableId) {
      setOnClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
    this.mOnClickListener = onClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickListener);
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
    // Read after the flags are taken, so the listener applied is the latest one set before this
    // pass.
    View.OnClickListener onClickListener = mOnClickListener;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null listener removes any earlier listener from the close image.
      this.closeImg.setOnClickListener(onClickListener);
    }
  }
}
