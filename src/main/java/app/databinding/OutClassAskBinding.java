/*
 * Fills a question item with the title, post time, asker name and reply count taken from an
 * AskAndReply. setAskAndReply stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets the full-rebind bit 0x2 instead. executeBindings takes both bits under the
 * lock and, when either is set and an item is present, writes the four texts through
 * TextViewBindingAdapter. The other views passed to AskReplyBinding are not written by this
 * binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dalbevel.model.AskAndReply;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout/item_out_class_ask.xml to AskReplyBinding: the views are found by the ids AskReplyBinding names; the
 * question's title (in its own view: AskAdapter fills question_text with the reply), time, asker and reply count are
 * applied in executeBindings.
 */
public class OutClassAskBinding extends AskReplyBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.question_text, 1);
    sViewsWithIds.put(R.id.avatar_image, 2);
    sViewsWithIds.put(R.id.name_text, 3);
    sViewsWithIds.put(R.id.like_icon, 4);
    sViewsWithIds.put(R.id.comment_icon, 5);
    sViewsWithIds.put(R.id.share_icon, 6);
    sViewsWithIds.put(R.id.time_text, 7);
    sViewsWithIds.put(R.id.content_text, 8);
    sViewsWithIds.put(R.id.reply_count_text, 9);
    sViewsWithIds.put(R.id.author_text, 10);
    sViewsWithIds.put(R.id.photo_image, 11);
    sViewsWithIds.put(R.id.answer_text, 12);
    sViewsWithIds.put(R.id.answer_count_text, 13);
    sViewsWithIds.put(R.id.answer_layout, 14);
    sViewsWithIds.put(R.id.tag_text, 15);
    sViewsWithIds.put(R.id.status_text, 16);
    sViewsWithIds.put(R.id.action_text, 17);
    // title_text gets slot 18 but is not one of AskReplyBinding's fields; the constructor keeps it
    // in this class's own private field.
    sViewsWithIds.put(R.id.title_text, 18);
  }

  private long mDirtyFlags = -1L;
  private final AppCompatTextView titleText;

  public OutClassAskBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 19 slots: the root at 0 and the eighteen ids at 1 to 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private OutClassAskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent receives slots 1 to 17 in order, so the argument order must follow the id table;
    // slot 0, the root, is not passed.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (ShapeableImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (ShapeableImageView) bindings[11], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (ConstraintLayout) bindings[14], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[17]);
    // Set after the super call, since super must come first; as a final field it stays fixed for
    // the binding's life.
    this.titleText = (AppCompatTextView) bindings[18];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, distinct from the 0x1 that setAskAndReply raises.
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
    // Any other id returns false, so the caller learns this layout has no such variable.
    if (BR.askAndReply == variableId) {
      setAskAndReply((AskAndReply) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAskAndReply(@Nullable AskAndReply askAndReply) {
    // No registration is made for the item, so later changes to it reach the views only after
    // setAskAndReply or invalidateAll is called again.
    this.askAndReply = askAndReply;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.askAndReply);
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
    // Read once into a local, so all four texts come from the same item even if setAskAndReply
    // replaces it during the pass.
    AskAndReply item = askAndReply;
    // The mask 0x3 covers both a new item and a full rebind. With a null item nothing is written,
    // so the views keep the texts shown before.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, item.getTitle());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, item.getInsertTime());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, item.getUsername());
      // A null count gives an empty text instead of "null"; for example, a count of 5 is shown as
      // "5".
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyCountText, item.getReplyCount() == null ? "" : String.valueOf(item.getReplyCount()));
    }
  }
}
