/*
 * Binds a profile-style layout: an avatar image, a badge, name and level text views, three more
 * text views, a scroll container, an EditText and a root layout, plus one bindable click listener.
 * The constructor receives the ten views in an order unrelated to the field order and assigns each
 * one by name. setClickListener is abstract and no getter exists, so the implementing subclass
 * alone decides which views get the listener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ShapeableImageView badge;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView textLevel;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final NestedScrollView viewScroll;

  /** The question text the user edits before sending it to a teacher. */
  @NonNull
  public final EditText contentTv;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Five AppCompatTextView parameters (textLevel, textName, textView1, textView2, textView3) share
   * a type, so their positions must match the call exactly. contentTv is a framework EditText, not
   * an AppCompat one.
   */
  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatar, AppCompatTextView textLevel, AppCompatTextView textName,
      AppCompatTextView textView1, ShapeableImageView badge, ConstraintLayout rootLayout,
      NestedScrollView viewScroll, AppCompatTextView textView2, AppCompatTextView textView3,
      EditText contentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.badge = badge;
    this.rootLayout = rootLayout;
    this.textLevel = textLevel;
    this.textName = textName;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.viewScroll = viewScroll;
    this.contentTv = contentTv;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
