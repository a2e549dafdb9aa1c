/*
 * Typed view holder for one question-and-reply entry: sixteen final fields reference the title,
 * avatar and name, like/reply/share icons with their counts, time, thumbnail, content, bottom bar,
 * tag, date and status views. One bindable variable, an AskAndReply, is declared through an
 * abstract setter for a subclass to implement.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.AskAndReply;

public abstract class AskReplyItemBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final ShapeableImageView avatarImage;

  public final AppCompatTextView nameText;

  public final AppCompatImageView likeIcon;

  public final AppCompatImageView replyIcon;

  public final AppCompatImageView shareIcon;

  public final AppCompatTextView likeCount;

  public final AppCompatTextView replyCount;

  public final AppCompatTextView shareCount;

  public final AppCompatTextView timeText;

  public final ShapeableImageView thumbImage;

  public final AppCompatTextView contentText;

  public final ConstraintLayout bottomLayout;

  public final AppCompatTextView tagText;

  public final AppCompatTextView dateText;

  public final AppCompatTextView statusText;

  protected AskAndReply mAskAndReply;

  /**
   * Arguments are matched to fields by position, so callers must pass the found views in exactly
   * this order; swapping two views of the same type, such as likeCount and replyCount, would still
   * compile but put data in the wrong place.
   */
  protected AskReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, ShapeableImageView avatarImage, AppCompatTextView nameText,
      AppCompatImageView likeIcon, AppCompatImageView replyIcon, AppCompatImageView shareIcon,
      AppCompatTextView likeCount, AppCompatTextView replyCount, AppCompatTextView shareCount,
      AppCompatTextView timeText, ShapeableImageView thumbImage, AppCompatTextView contentText,
      ConstraintLayout bottomLayout, AppCompatTextView tagText, AppCompatTextView dateText,
      AppCompatTextView statusText) {
    // _localFieldCount tells the base class how many observable values it must track for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.likeIcon = likeIcon;
    this.replyIcon = replyIcon;
    this.shareIcon = shareIcon;
    this.likeCount = likeCount;
    this.replyCount = replyCount;
    this.shareCount = shareCount;
    this.timeText = timeText;
    this.thumbImage = thumbImage;
    this.contentText = contentText;
    this.bottomLayout = bottomLayout;
    this.tagText = tagText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  public abstract void setAskAndReply(AskAndReply askAndReply);
}
