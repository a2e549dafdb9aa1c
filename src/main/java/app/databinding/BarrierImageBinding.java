/*
 * Holds typed references to five views of one layout (a barrier, title and subtitle text, a shaped
 * cover image and a divider), so callers can reach them without looking views up by id.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class BarrierImageBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final View divider;

  public final AppCompatTextView subtitleText;

  public final ShapeableImageView coverImage;

  public final AppCompatTextView titleText;

  /**
   * Stores each view a subclass passes in; the parent constructor takes the binding component, the
   * root view and the count of observed local fields.
   */
  protected BarrierImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, AppCompatTextView titleText, ShapeableImageView coverImage,
      AppCompatTextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
