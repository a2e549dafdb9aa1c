/*
 * Exposes a video player's controls inside a ConstraintLayout. These are top and bottom control
 * bars, play and pause buttons, ask and note images, an AI-ask FrameLayout, a next-step layout, a
 * dot view and a Guideline. It keeps an ObservableBoolean for control visibility and a click
 * listener, both set through abstract setters. Several constructor parameter names differ from the
 * fields they fill, so a view's field is set by its position in the argument list.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

public abstract class VideoPlayerBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatImageView pauseButton;

  public final com.dalbevel.ui.play.phonePlayer.view.PhoneTopControlBar phoneTopControlBar;

  public final com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBar phoneBottomControlBar;

  public final com.zenvaro.widget.StateImageView askImg;

  public final com.zenvaro.widget.StateImageView noteImg;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final androidx.constraintlayout.widget.Guideline guideline;

  public final androidx.appcompat.widget.AppCompatImageView playButton;

  public final FrameLayout aiAskImg;

  public final com.dalbevel.ui.play.base.view.VideoNextStepLayout nextStepLayout;

  public final com.dalbevel.widget.CircleView dotView;

@Nullable
  protected ObservableBoolean controlsVisible;

@Nullable
  protected View.OnClickListener clickListener;

  /**
   * By position: container goes to aiAskImg, backButton to askImg, fullscreenButton to noteImg,
   * bottomBar to phoneBottomControlBar and topBar to phoneTopControlBar. Pass each view according
   * to the field it should become.
   */
  protected VideoPlayerBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final FrameLayout container,
      final com.dalbevel.widget.CircleView dotView,
      final com.zenvaro.widget.StateImageView backButton,
      final androidx.appcompat.widget.AppCompatImageView pauseButton,
      final androidx.appcompat.widget.AppCompatImageView playButton,
      final androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      final androidx.constraintlayout.widget.Guideline guideline,
      final com.dalbevel.ui.play.base.view.VideoNextStepLayout nextStepLayout,
      final com.zenvaro.widget.StateImageView fullscreenButton,
      final com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBar bottomBar,
      final com.dalbevel.ui.play.phonePlayer.view.PhoneTopControlBar topBar) {
    super(bindingComponent, root, localFieldCount);
    this.pauseButton = pauseButton;
    this.phoneTopControlBar = topBar;
    this.phoneBottomControlBar = bottomBar;
    this.askImg = backButton;
    this.noteImg = fullscreenButton;
    this.rootLayout = rootLayout;
    this.guideline = guideline;
    this.playButton = playButton;
    this.aiAskImg = container;
    this.nextStepLayout = nextStepLayout;
    this.dotView = dotView;
  }

  public abstract void setControlsVisible(@Nullable ObservableBoolean controlsVisible);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
