/*
 * Exposes the buttons, texts, seek bar, cover image and time labels of a video control overlay,
 * plus nine ObservableBoolean state flags and one click listener. A subclass implements each
 * abstract setter and keeps the value in its m-prefixed field. Because the flags are
 * ObservableBoolean objects, changing one with set() on the same instance lets the binding notice
 * the change without calling the setter again. Which views react to which flag is not decided in
 * this class.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.play.base.view.EnableSeekBar;

public abstract class VideoControlBinding extends ViewDataBinding {
  public final StateTextView speedText;

  public final StateTextView qualityText;

  public final StateImageView backButton;

  public final StateTextView forwardText;

  public final StateImageView volumeButton;

  public final StateTextView rateText;

  public final StateTextView lockText;

  public final StateTextView muteText;

  public final LinearLayout controlBar;

  public final StateImageView lockButton;

  public final StateImageView fullscreenButton;

  public final StateImageView playButton;

  public final StateImageView pauseButton;

  public final EnableSeekBar progressBar;

  public final AppCompatImageView coverImage;

  public final AppCompatTextView currentTimeText;

  public final AppCompatTextView totalTimeText;

  public final StateTextView subtitleText;

  public final ConstraintLayout rootLayout;

  public final AppCompatTextView tipText;

  public final AppCompatTextView tipCloseText;

  /**
   * Each flag field holds the very ObservableBoolean instance passed to its setter, so later
   * changes made through that instance are seen here without a new setter call.
   */
  protected ObservableBoolean mIsPlaying;

  protected ObservableBoolean mIsFullscreen;

  protected ObservableBoolean mIsLocked;

  protected ObservableBoolean mIsMuted;

  protected ObservableBoolean mShowControls;

  protected ObservableBoolean mIsLoading;

  protected ObservableBoolean mIsSpeedVisible;

  protected ObservableBoolean mIsSeeking;

  protected ObservableBoolean mIsPaused;

  protected View.OnClickListener mClickListener;

  /**
   * Many view parameters share a type: seven StateTextViews, six StateImageViews and four
   * AppCompatTextViews. An argument swapped within one type compiles yet wires the wrong view, so
   * the order must match this signature.
   */
  protected VideoControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateTextView speedText, StateTextView qualityText, StateImageView backButton,
      StateTextView forwardText, StateImageView volumeButton, StateTextView rateText,
      StateTextView lockText, StateTextView muteText, LinearLayout controlBar,
      StateImageView lockButton, StateImageView fullscreenButton, StateImageView playButton,
      StateImageView pauseButton, EnableSeekBar progressBar, AppCompatImageView coverImage,
      AppCompatTextView currentTimeText, AppCompatTextView totalTimeText,
      StateTextView subtitleText, ConstraintLayout rootLayout, AppCompatTextView tipText,
      AppCompatTextView tipCloseText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.backButton = backButton;
    this.forwardText = forwardText;
    this.volumeButton = volumeButton;
    this.rateText = rateText;
    this.lockText = lockText;
    this.muteText = muteText;
    this.controlBar = controlBar;
    this.lockButton = lockButton;
    this.fullscreenButton = fullscreenButton;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
    this.progressBar = progressBar;
    this.coverImage = coverImage;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
    this.tipText = tipText;
    this.tipCloseText = tipCloseText;
  }

  public abstract void setPlaying(ObservableBoolean isPlaying);

  public abstract void setFullscreen(ObservableBoolean isFullscreen);

  public abstract void setLocked(ObservableBoolean isLocked);

  public abstract void setMuted(ObservableBoolean isMuted);

  public abstract void setShowControls(ObservableBoolean showControls);

  public abstract void setLoading(ObservableBoolean isLoading);

  public abstract void setSpeedVisible(ObservableBoolean isSpeedVisible);

  public abstract void setSeeking(ObservableBoolean isSeeking);

  public abstract void setPaused(ObservableBoolean isPaused);

  /**
   * One listener serves the whole overlay, so every view given it receives the same callback and
   * must be told apart inside it, for example with View.getId().
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
