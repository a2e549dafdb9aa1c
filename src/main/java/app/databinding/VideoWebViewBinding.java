/*
 * Holds seven views of a web-video layout found by id, two of them TextureViews and one a
 * JDWebView, and declares no variables; its dirty bit only marks the empty first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.TextureView;
import androidx.appcompat.widget.AppCompatTextView;
import com.zenvaro.webview.JDWebView;

/**
 * Binding of layout/video_webview.xml to WebViewBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class VideoWebViewBinding extends WebViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.overlay_view, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.error_text, 3);
    sViewsWithIds.put(R.id.first_texture_view, 4);
    sViewsWithIds.put(R.id.second_texture_view, 5);
    sViewsWithIds.put(R.id.status_text, 6);
    sViewsWithIds.put(R.id.web_view, 7);
  }

  private long mDirtyFlags = -1L;

  public VideoWebViewBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Eight slots: index 0 plus indices 1 to 7 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private VideoWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable slots are reserved; bindings[1] is taken as a plain View, so any view type
    // with that id fits.
    super(bindingComponent, root, 0, (View) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (TextureView) bindings[4], (TextureView) bindings[5], (AppCompatTextView) bindings[6], (JDWebView) bindings[7]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only bit; executeBindings clears it and hasPendingBindings then reports false.
      mDirtyFlags = 0x1L;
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
    // Every id is reported as not set because the binding has no variables.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, as there are no registered observables whose changes could be reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Only the flags are reset; no view is touched here.
      mDirtyFlags = 0;
    }
  }
}
