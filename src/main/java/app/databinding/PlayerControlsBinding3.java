/*
 * Abstract binding base for a video player controls layout, keeping thirty-six views as public
 * final fields plus a click-listener variable. The views range from the TextureView, gesture
 * layout and volume overlay to the play, pause, lock and seek controls. A concrete subclass passes
 * every view through the single protected constructor and implements setClickListener, and this
 * class does no binding work of its own.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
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

public abstract class PlayerControlsBinding3 extends ViewDataBinding {
  @NonNull
  public final StateImageView backIv;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView brightnessText;

  @NonNull
  public final AppCompatTextView rateText;

  @NonNull
  public final AppCompatTextView commentText;

  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final FrameLayout catalogFl;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final LinearLayout speedLl;

  @NonNull
  public final VideoGestureLayout gestureLayout;

  @NonNull
  public final AppCompatTextView likeText;

  @NonNull
  public final LottieAnimationView loadingAnim;

  @NonNull
  public final ContentLoadingTextView loadingText;

  @NonNull
  public final StateImageView lockIv;

  @NonNull
  public final StateImageView pauseIv;

  @NonNull
  public final StateImageView playIv;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final AppCompatTextView qualityText;

  @NonNull
  public final AppCompatTextView ratioText;

  @NonNull
  public final RecyclerView catalogRecyclerView;

  @NonNull
  public final EnableSeekBar seekBar;

  @NonNull
  public final AppCompatTextView shareText;

  @NonNull
  public final ConstraintLayout sideLayout;

  @NonNull
  public final RecyclerView sideRecycler;

  @NonNull
  public final StateTextView skipText;

  @NonNull
  public final AppCompatTextView speedText;

  @NonNull
  public final StateTextView stateTitle;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout speedFl;

  @NonNull
  public final LinearLayout volumeBar;

  @NonNull
  public final VideoVolumeLayout volumeOverlay;

  @NonNull
  public final TextView volumeText;

  // variables
  protected View.OnClickListener clickListener;

  /**
   * Thirty-six views arrive by position, in an order unlike the field list. Many share a type such
   * as AppCompatTextView, StateImageView, LinearLayout or FrameLayout, so a subclass that swaps
   * two still compiles but wires the wrong view, for example handing the pause icon to playIv.
   */
  protected PlayerControlsBinding3(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull StateImageView backIv, @NonNull BatteryView batteryView,
      @NonNull LinearLayout topBar, @NonNull RecyclerView recyclerView,
      @NonNull StateTextView stateTitle, @NonNull FrameLayout playerContainer,
      @NonNull ConstraintLayout controlsLayout, @NonNull AppCompatTextView timeText,
      @NonNull VideoGestureLayout gestureLayout, @NonNull AppCompatTextView durationText,
      @NonNull LottieAnimationView loadingAnim, @NonNull LinearLayout bottomBar,
      @NonNull AppCompatTextView speedText, @NonNull AppCompatTextView qualityText,
      @NonNull StateImageView lockIv, @NonNull StateImageView playIv,
      @NonNull StateImageView pauseIv, @NonNull StateTextView skipText,
      @NonNull AppCompatTextView captionText, @NonNull AppCompatTextView titleText,
      @NonNull EnableSeekBar seekBar, @NonNull LinearLayout volumeBar,
      @NonNull TextView brightnessText, @NonNull TextView volumeText,
      @NonNull FrameLayout coverContainer, @NonNull LinearLayout endLayout,
      @NonNull RecyclerView sideRecycler, @NonNull ConstraintLayout sideLayout,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ContentLoadingTextView loadingText,
      @NonNull TextureView textureView, @NonNull AppCompatTextView shareText,
      @NonNull AppCompatTextView likeText, @NonNull AppCompatTextView commentText,
      @NonNull VideoVolumeLayout volumeOverlay, @NonNull AppCompatTextView ratioText) {
    // ViewDataBinding must receive the component, root and observed-field count before the views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.batteryView = batteryView;
    // The topBar argument is kept under the name speedFl, so code that needs the view passed as
    // topBar must read speedFl.
    this.speedFl = topBar;
    // The recyclerView argument becomes catalogRecyclerView, which is a different field from
    // sideRecycler.
    this.catalogRecyclerView = recyclerView;
    this.stateTitle = stateTitle;
    this.playerContainer = playerContainer;
    this.controlsLayout = controlsLayout;
    this.timeText = timeText;
    this.gestureLayout = gestureLayout;
    this.durationText = durationText;
    this.loadingAnim = loadingAnim;
    this.bottomBar = bottomBar;
    this.speedText = speedText;
    this.qualityText = qualityText;
    this.lockIv = lockIv;
    this.playIv = playIv;
    this.pauseIv = pauseIv;
    this.skipText = skipText;
    // The captionText argument is stored as rateText, so code that needs the view passed as
    // captionText must read rateText.
    this.rateText = captionText;
    this.titleText = titleText;
    this.seekBar = seekBar;
    this.volumeBar = volumeBar;
    this.brightnessText = brightnessText;
    this.volumeText = volumeText;
    // The coverContainer argument is kept as catalogFl.
    this.catalogFl = coverContainer;
    // The endLayout argument is kept as speedLl, which is separate from speedFl.
    this.speedLl = endLayout;
    this.sideRecycler = sideRecycler;
    this.sideLayout = sideLayout;
    this.progressBar = progressBar;
    this.loadingText = loadingText;
    this.textureView = textureView;
    this.shareText = shareText;
    this.likeText = likeText;
    this.commentText = commentText;
    this.volumeOverlay = volumeOverlay;
    this.ratioText = ratioText;
  }

  /**
   * The only variable here; a subclass implements the setter, and the protected clickListener
   * field can hold what it receives.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
