/*
 * Abstract binding base for a download layout that keeps fourteen views as public final fields
 * plus two variables, a click listener and a DownloadViewModel. A concrete subclass passes the
 * views into the protected constructor in its parameter order and implements both setters, while
 * this class only stores what it receives.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.download.DownloadViewModel;

public abstract class DownloadBinding3 extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatImageView arrowIv;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final StateTextView badgeText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView avatarIv;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final StateHeadLayout headLayout;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StateTextView tipText;

  // variables
  protected View.OnClickListener clickListener;

  /**
   * Protected slot a subclass can use to keep the model given to setViewModel.
   */
  protected DownloadViewModel viewModel;

  /**
   * Views arrive by position in an order unlike the field list; titleText, for example, is the
   * tenth argument but is assigned second. Several arguments share a type, such as the four
   * AppCompatTextView ones, so a subclass that swaps two of them still compiles but wires the
   * wrong view to a field.
   */
  protected DownloadBinding3(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatTextView actionText,
      @NonNull StateTextView tipText, @NonNull StateHeadLayout headLayout, @NonNull View divider,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView detailText,
      @NonNull AppCompatImageView avatarIv, @NonNull AppCompatImageView arrowIv,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull RecyclerView listView, @NonNull StateTextView badgeText,
      @NonNull AppCompatTextView countText, @NonNull View bottomDivider) {
    // ViewDataBinding records the component, root and number of observed fields before any view is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.titleText = titleText;
    this.tipText = tipText;
    this.headLayout = headLayout;
    this.divider = divider;
    this.nameText = nameText;
    this.detailText = detailText;
    this.avatarIv = avatarIv;
    this.arrowIv = arrowIv;
    this.rootLayout = rootLayout;
    this.listView = listView;
    this.badgeText = badgeText;
    this.countText = countText;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setViewModel(@Nullable DownloadViewModel viewModel);
}
