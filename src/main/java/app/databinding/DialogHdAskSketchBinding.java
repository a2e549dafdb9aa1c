/*
 * Holds the sketch question dialog's root, its six id'd views, six observable tool-state holders
 * and one click listener. The holders are kept in plain getter/setter pairs that neither mark the
 * dirty mask nor request a rebind. Only setListener (bit 0x1) and invalidateAll (bit 0x2) change
 * the mask. executeBindings then looks up each id in CLICK_IDS under the root and gives every view
 * it finds the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.sketch.SketchView;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_hd_ask_sketch.xml, the older pad player's sketch question dialog
 * (ui/hdplayer/hdcontrol/view/HdAskSketchDialog): the views the dialog reads, and the tool state
 * it binds. The click listener is set on every tool, colour and action view the layout holds.
 */
public class DialogHdAskSketchBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  /** The views the dialog's click listener handles. */
  private static final int[] CLICK_IDS = {
      R.id.undo_img, R.id.redo_img, R.id.shape_line, R.id.shape_circle, R.id.shape_arrow,
      R.id.shape_rectangle, R.id.shape_img, R.id.shape_triangle_img, R.id.eraser_small_img,
      R.id.eraser_middle_img, R.id.eraser_big_img, R.id.eraser_img, R.id.eraser_triangle_img,
      R.id.back_view, R.id.title_back_tv, R.id.paint_black, R.id.paint_black_ll, R.id.paint_blue,
      R.id.paint_blue_ll, R.id.paint_red, R.id.paint_red_ll, R.id.paint_white, R.id.paint_white_ll
  };

  static {
    // These six ids fill slots 1 to 6; with the root in slot 0 the array has the seven entries
    // requested in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 1);
    sViewsWithIds.put(R.id.sketch_view, 2);
    sViewsWithIds.put(R.id.question_edit, 3);
    sViewsWithIds.put(R.id.arrow_shape_img, 4);
    sViewsWithIds.put(R.id.img_content, 5);
    sViewsWithIds.put(R.id.submit_tv, 6);
  }

  @NonNull
  public final View rootLayout;
  @NonNull
  public final MotionLayout scrollView;
  @NonNull
  public final SketchView sketchView;
  @NonNull
  public final EditText questionEdit;
  @NonNull
  public final ImageView arrowShapeImg;
  @NonNull
  public final ImageView imgContent;
  @NonNull
  public final TextView submitTv;

  @Nullable
  protected ObservableBoolean mLastAction;
  @Nullable
  protected ObservableInt mSketchTool;
  @Nullable
  protected ObservableInt mPaintColor;
  @Nullable
  protected ObservableInt mEraserShape;
  @Nullable
  protected ObservableInt mMode;
  @Nullable
  protected ObservableInt mPaintShape;
  @Nullable
  protected View.OnClickListener mListener;

  private long mDirtyFlags = -1L;

  public DialogHdAskSketchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogHdAskSketchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (View) bindings[0];
    // Clears the root's plain view tag; setRootTag below stores this binding under its own key.
    this.rootLayout.setTag(null);
    this.scrollView = (MotionLayout) bindings[1];
    this.sketchView = (SketchView) bindings[2];
    this.questionEdit = (EditText) bindings[3];
    this.arrowShapeImg = (ImageView) bindings[4];
    this.imgContent = (ImageView) bindings[5];
    this.submitTv = (TextView) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Stores the holder and nothing more: the mask is unchanged and no rebind is requested.
   */
  public void setLastAction(@Nullable ObservableBoolean lastAction) {
    this.mLastAction = lastAction;
  }

  @Nullable
  public ObservableBoolean getLastAction() {
    return mLastAction;
  }

  public void setSketchTool(@Nullable ObservableInt sketchTool) {
    this.mSketchTool = sketchTool;
  }

  @Nullable
  public ObservableInt getSketchTool() {
    return mSketchTool;
  }

  public void setPaintColor(@Nullable ObservableInt paintColor) {
    this.mPaintColor = paintColor;
  }

  @Nullable
  public ObservableInt getPaintColor() {
    return mPaintColor;
  }

  public void setEraserShape(@Nullable ObservableInt eraserShape) {
    this.mEraserShape = eraserShape;
  }

  @Nullable
  public ObservableInt getEraserShape() {
    return mEraserShape;
  }

  public void setMode(@Nullable ObservableInt mode) {
    this.mMode = mode;
  }

  @Nullable
  public ObservableInt getMode() {
    return mMode;
  }

  public void setPaintShape(@Nullable ObservableInt paintShape) {
    this.mPaintShape = paintShape;
  }

  @Nullable
  public ObservableInt getPaintShape() {
    return mPaintShape;
  }

  /**
   * Sets bit 0x1 and schedules a rebind, so the new listener, or null, reaches each view of
   * CLICK_IDS that the layout holds on the next pass.
   */
  public void setListener(@Nullable View.OnClickListener listener) {
    this.mListener = listener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // With setListener's 0x1 this bit makes up the 0x3 mask executeBindings tests.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads the mask under the same monitor the setters write it with.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted; the listener and the holders are set only through their typed
    // setters.
    return false;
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
    // Either bit starts the pass: after construction the mask is 0x2, after setListener alone it
    // is 0x1, and both AND with 0x3 to a non-zero value.
    if ((dirtyFlags & 0x3L) != 0) {
      View root = getRoot();
      for (int id : CLICK_IDS) {
        // findViewById also checks the root itself and returns null for an id the inflated layout
        // lacks; such ids are skipped rather than failing.
        View view = root.findViewById(id);
        if (view != null) {
          view.setOnClickListener(mListener);
        }
      }
    }
  }
}
