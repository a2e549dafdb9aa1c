/*
 * Holds the interaction overlay's five views, found by id into slots 1 to 5 and cast into public
 * fields. The one variable, fullScreen, is stored by its setter, which marks bit 0x1 and requests
 * a rebind. executeBindings only clears the flags, so no view follows fullScreen. setVariable
 * rejects every id, leaving the setter as the only way to set it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;

/**
 * Binding of layout/view_hd_interaction.xml, the older pad player's interaction overlay: the summary tip page with its expand handle, and the exercise page in its container.
 */
public class HdInteractionBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tips_web_view, 1);
    sViewsWithIds.put(R.id.tip_expand_layout, 2);
    sViewsWithIds.put(R.id.tip_expand_icon, 3);
    sViewsWithIds.put(R.id.exercise_container, 4);
    sViewsWithIds.put(R.id.exercise_web_view, 5);
  }

  @NonNull
  public final JDWebView tipsWebView;
  @NonNull
  public final FrameLayout tipExpandLayout;
  @NonNull
  public final ImageView tipExpandIcon;
  @NonNull
  public final FrameLayout exerciseContainer;
  @NonNull
  public final JDWebView exerciseWebView;
  @Nullable
  protected ObservableBoolean mFullScreen;

  private long mDirtyFlags = -1L;

  public HdInteractionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the root in slot 0 plus the five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private HdInteractionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 observable slots: fullScreen is not registered, so its later set() calls do not
    // reach onFieldChange.
    super(bindingComponent, root, 0);
    this.tipsWebView = (JDWebView) bindings[1];
    this.tipExpandLayout = (FrameLayout) bindings[2];
    this.tipExpandIcon = (ImageView) bindings[3];
    this.exerciseContainer = (FrameLayout) bindings[4];
    this.exerciseWebView = (JDWebView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  public void setFullScreen(@Nullable ObservableBoolean fullScreen) {
    // The value is kept for getFullScreen; executeBindings reads nothing from it.
    this.mFullScreen = fullScreen;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public ObservableBoolean getFullScreen() {
    return mFullScreen;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is the full-rebind bit, one above the variable's 0x1.
      mDirtyFlags = 0x2L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
