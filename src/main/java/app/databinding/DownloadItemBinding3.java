/*
 * Binds a row built around a DownloadView, an arrow icon and five text views, plus one bindable
 * DownloadLesson. The constructor stores each view once in a final field. setDownloadLesson is
 * abstract, so storing mDownloadLesson and pushing it into the views is left to the implementing
 * subclass, and no getter reads it back.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.widget.DownloadView;

public abstract class DownloadItemBinding3 extends ViewDataBinding {
  @NonNull
  public final DownloadView downloadView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView progressText;

  /**
   * Stays null until a subclass's setDownloadLesson assigns it; nothing in this class reads it.
   */
  @Bindable
  protected DownloadLesson mDownloadLesson;

  /**
   * The positional order (titleText, downloadView, sizeText to timeText, arrowIcon,
   * progressText) differs from the field order. Five AppCompatTextView arguments share a type, so a
   * swap compiles and mis-wires.
   */
  protected DownloadItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, DownloadView downloadView, AppCompatTextView sizeText,
      AppCompatTextView statusText, AppCompatTextView timeText, AppCompatImageView arrowIcon,
      AppCompatTextView progressText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadView = downloadView;
    this.arrowIcon = arrowIcon;
    this.titleText = titleText;
    this.sizeText = sizeText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.progressText = progressText;
  }

  public abstract void setDownloadLesson(@Nullable DownloadLesson downloadLesson);
}
