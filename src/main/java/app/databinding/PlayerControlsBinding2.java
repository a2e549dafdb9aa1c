/*
 * Gathers many views of one layout into public final fields: bars, text views, state image and
 * text buttons, two lists, a seek bar, a texture view, one nested binding object and one stub
 * proxy. The constructor initializes ViewDataBinding first and then stores each argument, so no
 * reference changes afterwards. A click listener is the only bindable variable, and it is set
 * through an abstract setter left to a subclass. Callers read the fields directly and never look
 * views up by id.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.jdl.view.BatteryView;
import com.dalbevel.ui.play.base.view.EnableSeekBar;
import com.dalbevel.ui.play.base.view.VideoGestureLayout;
import com.dalbevel.ui.play.base.view.VideoVolumeLayout;
import com.dalbevel.widget.delay.ContentLoadingProgressBar;
import com.dalbevel.widget.delay.ContentLoadingTextView;

public abstract class PlayerControlsBinding2 extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  public final AppCompatTextView titleText;

  public final StateImageView backImage;

  public final AppCompatTextView subtitleText;

  public final StateImageView closeImage;

  public final BatteryView batteryView;

  public final LinearLayout topBar;

  public final View divider;

  public final ConstraintLayout controlLayout;

  public final RecyclerView listView;

  public final StateTextView speedText;

  public final StateTextView qualityText;

  public final FrameLayout containerLayout;

  public final ConstraintLayout bottomLayout;

  /**
   * A ConstraintLayout Barrier is a helper that draws nothing. It positions constrained views
   * against the outermost edge of its referenced views, so changing which views it references
   * moves those views.
   */
  public final Barrier barrier;

  public final AppCompatTextView timeText;

  public final VideoGestureLayout gestureLayout;

  public final AppCompatTextView durationText;

  public final AppCompatTextView currentText;

  public final AppCompatTextView totalText;

  public final LottieAnimationView loadingAnim;

  public final LinearLayout bottomBar;

  public final AppCompatTextView speedLabel;

  public final AppCompatTextView qualityLabel;

  public final StateImageView lockImage;

  public final View overlay;

  public final AppCompatTextView tipText;

  public final AppCompatTextView tipSubText;

  public final StateImageView nextImage;

  public final StateImageView prevImage;

  public final StateImageView playImage;

  /**
   * rateOne, rateTwo and rateThree share the StateTextView type. Swapping their constructor
   * arguments compiles without complaint but binds each field to another widget.
   */
  public final StateTextView rateOne;

  public final StateTextView rateTwo;

  public final StateTextView rateThree;

  public final AppCompatTextView hintText;

  public final AppCompatTextView hintSubText;

  public final ConstraintLayout volumeLayout;

  public final StateImageView volumeImage;

  public final EnableSeekBar seekBar;

  public final LinearLayout seekLayout;

  public final TextView leftText;

  public final TextView rightText;

  public final FrameLayout frameLayout2;

  public final LinearLayout extraLayout;

  public final RecyclerView menuList;

  public final ConstraintLayout menuLayout;

  public final ContentLoadingProgressBar progressBar;

  public final ContentLoadingTextView loadingText;

  /**
   * A TextureView's SurfaceTexture becomes usable only after the view is attached and its listener
   * reports the surface as available. Holding this reference alone does not mean a surface exists.
   */
  public final TextureView textureView;

  public final AppCompatTextView centerText;

  public final AppCompatTextView centerSubText;

  public final AppCompatTextView errorText;

  /**
   * Holds another binding object rather than a view. Its own fields reach the views beneath it,
   * and its lifetime follows this binding's root.
   */
  public final ContainerLayoutBinding stateHolder;

  /**
   * Wraps a ViewStub, so the layout behind it exists only after inflation. isInflated() tells
   * whether getBinding() or getRoot() can be used yet.
   */
  public final ViewStubProxy extraBinding;

  public final VideoVolumeLayout volumeView;

  public final AppCompatTextView lockText;

  /**
   * Arguments are matched by position alone, and long runs share a type, such as
   * AppCompatTextView, StateImageView, StateTextView, LinearLayout and ConstraintLayout. Keep the
   * order exactly aligned with the assignments below, or a field will silently hold the wrong
   * widget.
   */
  protected PlayerControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, StateImageView backImage, AppCompatTextView subtitleText,
      StateImageView closeImage, BatteryView batteryView, LinearLayout topBar, View divider,
      ConstraintLayout controlLayout, RecyclerView listView, StateTextView speedText,
      StateTextView qualityText, FrameLayout containerLayout, ConstraintLayout bottomLayout,
      Barrier barrier, AppCompatTextView timeText, VideoGestureLayout gestureLayout,
      AppCompatTextView durationText, AppCompatTextView currentText, AppCompatTextView totalText,
      LottieAnimationView loadingAnim, LinearLayout bottomBar, AppCompatTextView speedLabel,
      AppCompatTextView qualityLabel, StateImageView lockImage, View overlay,
      AppCompatTextView tipText, AppCompatTextView tipSubText, StateImageView nextImage,
      StateImageView prevImage, StateImageView playImage, StateTextView rateOne,
      StateTextView rateTwo, StateTextView rateThree, AppCompatTextView hintText,
      AppCompatTextView hintSubText, ConstraintLayout volumeLayout, StateImageView volumeImage,
      EnableSeekBar seekBar, LinearLayout seekLayout, TextView leftText, TextView rightText,
      FrameLayout frameLayout2, LinearLayout extraLayout, RecyclerView menuList,
      ConstraintLayout menuLayout, ContentLoadingProgressBar progressBar,
      ContentLoadingTextView loadingText, TextureView textureView, AppCompatTextView centerText,
      AppCompatTextView centerSubText, AppCompatTextView errorText, ContainerLayoutBinding stateHolder,
      ViewStubProxy extraBinding, VideoVolumeLayout volumeView,
      AppCompatTextView lockText) {
    // The superclass must be initialized before any final field is set. It receives the root view
    // and the local field count it uses to track observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.backImage = backImage;
    this.subtitleText = subtitleText;
    this.closeImage = closeImage;
    this.batteryView = batteryView;
    this.topBar = topBar;
    this.divider = divider;
    this.controlLayout = controlLayout;
    this.listView = listView;
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.containerLayout = containerLayout;
    this.bottomLayout = bottomLayout;
    this.barrier = barrier;
    this.timeText = timeText;
    this.gestureLayout = gestureLayout;
    this.durationText = durationText;
    this.currentText = currentText;
    this.totalText = totalText;
    this.loadingAnim = loadingAnim;
    this.bottomBar = bottomBar;
    this.speedLabel = speedLabel;
    this.qualityLabel = qualityLabel;
    this.lockImage = lockImage;
    this.overlay = overlay;
    this.tipText = tipText;
    this.tipSubText = tipSubText;
    this.nextImage = nextImage;
    this.prevImage = prevImage;
    this.playImage = playImage;
    this.rateOne = rateOne;
    this.rateTwo = rateTwo;
    this.rateThree = rateThree;
    this.hintText = hintText;
    this.hintSubText = hintSubText;
    this.volumeLayout = volumeLayout;
    this.volumeImage = volumeImage;
    this.seekBar = seekBar;
    this.seekLayout = seekLayout;
    this.leftText = leftText;
    this.rightText = rightText;
    this.frameLayout2 = frameLayout2;
    this.extraLayout = extraLayout;
    this.menuList = menuList;
    this.menuLayout = menuLayout;
    this.progressBar = progressBar;
    this.loadingText = loadingText;
    this.textureView = textureView;
    this.centerText = centerText;
    this.centerSubText = centerSubText;
    this.errorText = errorText;
    // The nested binding is stored like any view field, so code reaches its widgets through
    // stateHolder.
    this.stateHolder = stateHolder;
    this.extraBinding = extraBinding;
    this.volumeView = volumeView;
    this.lockText = lockText;
  }

  /**
   * Abstract: the implementing subclass decides how the listener is stored in mClickListener and
   * attached to views. Passing null is permitted.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
