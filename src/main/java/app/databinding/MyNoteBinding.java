/*
 * Binds a tabbed note page so that a nullable enabled flag decides whether the back image is
 * shown. The constructor maps five slots, clears the tags on the back image and the container, and
 * queues a full bind. setEnabledFlag stores the value, sets bit 0x1 and requests a rebind.
 * executeBindings then turns the flag into a visibility for the back image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class MyNoteBinding extends TabPageBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.statusBarView, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.my_note_view_pager, 4);
  }
  // 0x1: enabledFlag changed, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public MyNoteBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The container takes slot 0 and the back image slot 1. The status bar, tabs and pager are
    // found by id in slots 2 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MyNoteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
      , (androidx.viewpager2.widget.ViewPager2) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (com.zenvaro.widget.StatusBarView) bindings[2]
      , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[3]
      );
    // initialize components
    this.imageBack.setTag(null);
    this.layoutContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Here the full-rebind bit is 0x4 rather than 0x2, which is why executeBindings tests
        // against 0x5.
        mDirtyFlags = 0x4L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setEnabledFlag(@Nullable java.lang.Boolean enabledFlag) {
    this.enabledFlag = enabledFlag;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(108);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean enabledFlag = this.enabledFlag;
    int enabledFlagViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox turns a null flag into false. So an unset flag hides the image: null or false
      // gives GONE, and true gives VISIBLE.
      boolean enabledFlagUnboxed = ViewDataBinding.safeUnbox(enabledFlag);
      enabledFlagViewVISIBLEViewGONE = enabledFlagUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;

        if((dirtyFlags & 0x5L) != 0) {
            if(enabledFlagUnboxed) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // Visibility is written only when the flag changed or a full rebind is pending; otherwise
        // the image keeps its current visibility.
        this.imageBack.setVisibility(enabledFlagViewVISIBLEViewGONE);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Any id other than enabledFlag leaves the flag unchanged and returns false.
    if (com.zenvaro.jd100.BR.enabledFlag == variableId) {
      setEnabledFlag((java.lang.Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
