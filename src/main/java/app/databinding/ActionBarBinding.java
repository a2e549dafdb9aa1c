/*
 * Holds typed references to the views of an action-bar style layout and declares one bindable
 * variable, a click listener, whose setter a concrete subclass implements. The constructor takes
 * each view already found in the inflated hierarchy and stores it in a final field, so callers
 * reach views through these fields instead of lookups.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.CircularRing;

public abstract class ActionBarBinding extends ViewDataBinding {
  public final View anchorView;

  public final AppCompatTextView titleText;

  public final CircularRing progressRing;

  public final AppCompatImageView iconImage;

  public final View dividerView;

  public final AppCompatImageView arrowImage;

  public final AppCompatTextView subtitleText;

  protected View.OnClickListener mClickListener;

  protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View anchorView, AppCompatTextView titleText, CircularRing progressRing,
      AppCompatImageView iconImage, View dividerView, AppCompatImageView arrowImage,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorView = anchorView;
    this.titleText = titleText;
    this.progressRing = progressRing;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
  }

  /**
   * Abstract here; how the listener reaches mClickListener and the views is up to the subclass.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
