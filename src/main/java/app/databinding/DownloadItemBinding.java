/*
 * Binds one downloadable lesson row: title and size labels, a status image and the row's
 * ConstraintLayout, plus a bindable DownloadLesson set through setLesson.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.download.model.DownloadLesson;

public abstract class DownloadItemBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final AppCompatImageView statusImage;

  public final ConstraintLayout itemLayout;

  public final AppCompatTextView sizeText;

  protected DownloadLesson mLesson;

  protected DownloadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView statusImage, ConstraintLayout itemLayout,
      AppCompatTextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.statusImage = statusImage;
    this.itemLayout = itemLayout;
    this.sizeText = sizeText;
  }

  /**
   * Implemented by a subclass; the signature accepts null, and what the views show then depends on
   * that implementation.
   */
  public abstract void setLesson(DownloadLesson lesson);
}
