/*
 * Holds a row with title, cover image, time and duration texts and a SimpleSubtitleView, and
 * declares four bindable variables: a click listener and three ObservableBoolean flags.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.subtitle.widget.SimpleSubtitleView;

public abstract class SubtitleItemBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final AppCompatImageView coverImage;

  public final AppCompatTextView timeText;

  public final AppCompatTextView durationText;

  public final SimpleSubtitleView subtitleView;

  protected View.OnClickListener mClickListener;

  /**
   * ObservableBoolean notifies the binding when its value is set, so flipping mFlagA, mFlagB or
   * mFlagC after binding can update the row without calling the setters again; the fields are null
   * references until their setters run.
   */
  protected ObservableBoolean mFlagA;

  protected ObservableBoolean mFlagB;

  protected ObservableBoolean mFlagC;

  protected SubtitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView coverImage, AppCompatTextView timeText,
      AppCompatTextView durationText, SimpleSubtitleView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.timeText = timeText;
    this.durationText = durationText;
    this.subtitleView = subtitleView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setFlagA(ObservableBoolean flagA);

  public abstract void setFlagB(ObservableBoolean flagB);

  public abstract void setFlagC(ObservableBoolean flagC);
}
