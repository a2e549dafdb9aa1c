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
  public final AppCompatImageView imageView9;

  @NonNull
  public final AppCompatTextView textView29;

  @NonNull
  public final AppCompatTextView textView30;

  @NonNull
  public final AppCompatTextView textView31;

  @NonNull
  public final AppCompatTextView textView32;

  @NonNull
  public final AppCompatTextView textView33;

  /**
   * One lesson per row, set through setDownloadLesson. Null is accepted.
   */
  @Bindable
  protected DownloadLesson mDownloadLesson;

  /**
   * The positional order (textView29, downloadView, textView30 to textView32, imageView9,
   * textView33) differs from the field order. Five AppCompatTextView arguments share a type, so a
   * swap compiles and mis-wires.
   */
  protected DownloadItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView29, DownloadView downloadView, AppCompatTextView textView30,
      AppCompatTextView textView31, AppCompatTextView textView32, AppCompatImageView imageView9,
      AppCompatTextView textView33) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadView = downloadView;
    this.imageView9 = imageView9;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
    this.textView33 = textView33;
  }

  public abstract void setDownloadLesson(@Nullable DownloadLesson downloadLesson);
}
