/*
 * Binds the rating form directly on ViewDataBinding and holds its nine views as its own fields.
 * setClick and setOption store their values and mark bits 0x1 and 0x2, and invalidateAll marks
 * 0x4. executeBindings gives the click listener to every view, root included. It then selects the
 * option image whose number equals option and clears the rest.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/layout_evaluation_submit.xml (the player's rating form, EvaluationSubmitLayout): the click
 * variable goes to the root, the five options, the comment text, submit and close; the option variable marks its
 * option selected.
 */
public class LayoutEvaluationSubmitBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.evaluation_options_1, 1);
    sViewsWithIds.put(R.id.evaluation_options_2, 2);
    sViewsWithIds.put(R.id.evaluation_options_3, 3);
    sViewsWithIds.put(R.id.evaluation_options_4, 4);
    sViewsWithIds.put(R.id.evaluation_options_5, 5);
    sViewsWithIds.put(R.id.evaluation_content_tv, 6);
    sViewsWithIds.put(R.id.submit_evaluation_tv, 7);
    sViewsWithIds.put(R.id.close_iv, 8);
  }

  /**
   * Taken from slot 0 of mapBindings; the other eight fields follow the slot numbers in
   * sViewsWithIds.
   */
  @NonNull public final LinearLayout rootCl;
  @NonNull public final AppCompatImageView evaluationOptions1;
  @NonNull public final AppCompatImageView evaluationOptions2;
  @NonNull public final AppCompatImageView evaluationOptions3;
  @NonNull public final AppCompatImageView evaluationOptions4;
  @NonNull public final AppCompatImageView evaluationOptions5;
  @NonNull public final AppCompatTextView evaluationContentTv;
  @NonNull public final AppCompatTextView submitEvaluationTv;
  @NonNull public final AppCompatImageView closeIv;

  @Bindable protected View.OnClickListener mClick;
  /**
   * The option number, 1 to 5, to highlight; null or any other value leaves all five unselected.
   */
  @Bindable protected Integer mOption;
  private long mDirtyFlags = -1L;

  public LayoutEvaluationSubmitBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LayoutEvaluationSubmitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootCl = (LinearLayout) bindings[0];
    this.evaluationOptions1 = (AppCompatImageView) bindings[1];
    this.evaluationOptions2 = (AppCompatImageView) bindings[2];
    this.evaluationOptions3 = (AppCompatImageView) bindings[3];
    this.evaluationOptions4 = (AppCompatImageView) bindings[4];
    this.evaluationOptions5 = (AppCompatImageView) bindings[5];
    this.evaluationContentTv = (AppCompatTextView) bindings[6];
    this.submitEvaluationTv = (AppCompatTextView) bindings[7];
    this.closeIv = (AppCompatImageView) bindings[8];
    // Clears the tag that mapBindings read from this view, before setRootTag stores the binding on
    // the root.
    this.rootCl.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  public void setClick(@Nullable View.OnClickListener click) {
    this.mClick = click;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Nullable
  public Integer getOption() {
    return mOption;
  }

  public void setOption(@Nullable Integer option) {
    this.mOption = option;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.option);
    super.requestRebind();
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
      // Reads under the lock so the check sees flags written by setters on other threads.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Casts without a check, so a wrong type for click or option throws ClassCastException.
    // Unknown ids return false.
    if (BR.click == variableId) {
      setClick((View.OnClickListener) variable);
    } else if (BR.option == variableId) {
      setOption((Integer) variable);
    } else {
      return false;
    }
    return true;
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
    // Index order matters: positions 1 to 5 hold the option images, so the loop below can use the
    // option number directly as the index.
    View[] clickable = {rootCl, evaluationOptions1, evaluationOptions2, evaluationOptions3, evaluationOptions4,
        evaluationOptions5, evaluationContentTv, submitEvaluationTv, closeIv};
    // 0x5 means click or a full rebind. The same listener, or null, goes to all nine views, so a
    // single handler receives taps from every one of them.
    if ((dirtyFlags & 0x5L) != 0) {
      for (View v : clickable) {
        v.setOnClickListener(mClick);
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      for (int i = 1; i <= 5; i++) {
        // mOption is unboxed for the compare. For example, option 3 is true only at i = 3, so the
        // third image is selected and the other four are cleared. An option of 0 or null clears
        // all five.
        clickable[i].setSelected(mOption != null && mOption == i);
      }
    }
  }
}
