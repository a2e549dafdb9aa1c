/*
 * Binds the note speech panel's fifteen id'd views plus its root into ContentPanelBinding's
 * fields, with no variables and no observed fields. mapBindings fills a 16-slot array from the id
 * table, and the private constructor casts each slot into the position the parent expects. The
 * dirty bit only tracks whether the one rebind that follows construction is still pending;
 * executeBindings writes nothing into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/note_speech.xml to ContentPanelBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class NoteSpeechBinding extends ContentPanelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts. Each id below names the slot its view fills, and the
    // constructor's casts rely on that slot order, so adding an id means adding both a slot number
    // and a cast.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.frame_layout, 3);
    sViewsWithIds.put(R.id.time_text, 4);
    sViewsWithIds.put(R.id.cover_image, 5);
    sViewsWithIds.put(R.id.scroll_view, 6);
    sViewsWithIds.put(R.id.content_layout, 7);
    sViewsWithIds.put(R.id.arrow_image, 8);
    sViewsWithIds.put(R.id.name_text, 9);
    sViewsWithIds.put(R.id.info_layout, 10);
    sViewsWithIds.put(R.id.price_text, 11);
    sViewsWithIds.put(R.id.avatar_image, 12);
    sViewsWithIds.put(R.id.tag_text, 13);
    sViewsWithIds.put(R.id.count_text, 14);
    sViewsWithIds.put(R.id.more_text, 15);
  }

  private long mDirtyFlags = -1L;

  public NoteSpeechBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private NoteSpeechBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 is cast to StateConstraintLayout and passed fifteenth, just before
    // more_text. A layout whose root or views change type makes these casts throw
    // ClassCastException.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (FrameLayout) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (NestedScrollView) bindings[6], (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[9], (LinearLayout) bindings[10], (AppCompatTextView) bindings[11], (ShapeableImageView) bindings[12], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[14], (StateConstraintLayout) bindings[0], (AppCompatTextView) bindings[15]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x1 exists, as the full-rebind mark; there is no variable bit to combine with it.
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
    variableSet = false;
    return variableSet;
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
  }
}
