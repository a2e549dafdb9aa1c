package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layouts that MicroPlayerControlBinding binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as MicroPlayerControlBinding names them).
 */
public abstract class PlayerControlBinding extends ViewDataBinding {
  public final com.zenvaro.widget.StateTextView speedText;

  public final com.zenvaro.widget.StateTextView qualityText;

  public final com.zenvaro.widget.StateImageView replayImage;

  public final com.zenvaro.widget.StateTextView nextText;

  public final com.zenvaro.widget.StateImageView volumeImage;

  public final com.zenvaro.widget.StateTextView titleText;

  public final com.zenvaro.widget.StateTextView timeText;

  public final com.zenvaro.widget.StateTextView subtitleText;

  public final android.widget.LinearLayout controlsLayout;

  public final androidx.appcompat.widget.AppCompatImageView centerImageView;

  public final com.dalbevel.ui.play.microPlayer.view.PercentConstraintLayout centerSectionView;

  public final com.dalbevel.ui.play.microPlayer.view.PercentTextView centerTextView;

  public final com.zenvaro.widget.StateImageView playImage;

  public final com.zenvaro.widget.StateImageView lockImage;

  public final com.zenvaro.widget.StateImageView fullscreenImage;

  public final androidx.appcompat.widget.AppCompatImageView leftImageView;

  public final android.widget.LinearLayout leftSectionView;

  public final androidx.appcompat.widget.AppCompatTextView leftTextView;

  public final com.zenvaro.widget.StateImageView danmakuImage;

  public final androidx.appcompat.widget.AppCompatImageView rightImageView;

  public final androidx.appcompat.widget.AppCompatTextView rightTextView;

  public final com.dalbevel.ui.play.base.view.ScrollSeekLayout scrollSeekLayout;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final com.dalbevel.ui.play.microPlayer.view.SectionSeekBar seekBar;

  public final androidx.appcompat.widget.AppCompatImageView nextImage;

  public final androidx.appcompat.widget.AppCompatTextView tipText;

  public final androidx.appcompat.widget.AppCompatTextView tipTextSecond;

  public final android.widget.TextView timeTextLeft;

  public final android.widget.TextView timeTextRight;

  public final android.widget.TextView durationText;

  public final com.zenvaro.widget.StateTextView rateText;

  public final androidx.constraintlayout.widget.ConstraintLayout menuLayout;

  protected android.view.View.OnClickListener clickListener;

  protected androidx.databinding.ObservableBoolean fullscreen;

  protected androidx.databinding.ObservableBoolean locked;

  protected androidx.databinding.ObservableBoolean playing;

  protected androidx.databinding.ObservableBoolean seeking;

  protected PlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenvaro.widget.StateTextView speedText,
      com.zenvaro.widget.StateTextView qualityText,
      com.zenvaro.widget.StateImageView replayImage,
      com.zenvaro.widget.StateTextView nextText,
      com.zenvaro.widget.StateImageView volumeImage,
      com.zenvaro.widget.StateTextView titleText,
      com.zenvaro.widget.StateTextView timeText,
      com.zenvaro.widget.StateTextView subtitleText,
      android.widget.LinearLayout controlsLayout,
      androidx.appcompat.widget.AppCompatImageView centerImageView,
      com.dalbevel.ui.play.microPlayer.view.PercentConstraintLayout centerSectionView,
      com.dalbevel.ui.play.microPlayer.view.PercentTextView centerTextView,
      com.zenvaro.widget.StateImageView playImage,
      com.zenvaro.widget.StateImageView lockImage,
      com.zenvaro.widget.StateImageView fullscreenImage,
      androidx.appcompat.widget.AppCompatImageView leftImageView,
      android.widget.LinearLayout leftSectionView,
      androidx.appcompat.widget.AppCompatTextView leftTextView,
      com.zenvaro.widget.StateImageView danmakuImage,
      androidx.appcompat.widget.AppCompatImageView rightImageView,
      androidx.appcompat.widget.AppCompatTextView rightTextView,
      com.dalbevel.ui.play.base.view.ScrollSeekLayout scrollSeekLayout,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      com.dalbevel.ui.play.microPlayer.view.SectionSeekBar seekBar,
      androidx.appcompat.widget.AppCompatImageView nextImage,
      androidx.appcompat.widget.AppCompatTextView tipText,
      androidx.appcompat.widget.AppCompatTextView tipTextSecond,
      android.widget.TextView timeTextLeft,
      android.widget.TextView timeTextRight,
      android.widget.TextView durationText,
      com.zenvaro.widget.StateTextView rateText,
      androidx.constraintlayout.widget.ConstraintLayout menuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.replayImage = replayImage;
    this.nextText = nextText;
    this.volumeImage = volumeImage;
    this.titleText = titleText;
    this.timeText = timeText;
    this.subtitleText = subtitleText;
    this.controlsLayout = controlsLayout;
    this.centerImageView = centerImageView;
    this.centerSectionView = centerSectionView;
    this.centerTextView = centerTextView;
    this.playImage = playImage;
    this.lockImage = lockImage;
    this.fullscreenImage = fullscreenImage;
    this.leftImageView = leftImageView;
    this.leftSectionView = leftSectionView;
    this.leftTextView = leftTextView;
    this.danmakuImage = danmakuImage;
    this.rightImageView = rightImageView;
    this.rightTextView = rightTextView;
    this.scrollSeekLayout = scrollSeekLayout;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.nextImage = nextImage;
    this.tipText = tipText;
    this.tipTextSecond = tipTextSecond;
    this.timeTextLeft = timeTextLeft;
    this.timeTextRight = timeTextRight;
    this.durationText = durationText;
    this.rateText = rateText;
    this.menuLayout = menuLayout;
  }

  public abstract void setLocked(androidx.databinding.ObservableBoolean Locked);

  public abstract void setSeeking(androidx.databinding.ObservableBoolean Seeking);

  public abstract void setFullscreen(androidx.databinding.ObservableBoolean Fullscreen);

  public abstract void setPlaying(androidx.databinding.ObservableBoolean Playing);

  public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
}
