/*
 * Exposes the overlay views of a phone video player, grouped in a controls layout. They include
 * top and bottom control bars, a loading circle, favorite and share icons, note and ask images, a
 * next-step layout and a function text. Its inputs are an observable visibility flag and a click
 * listener. Several fields take their values from parameters with different names, so the argument
 * order alone decides which view each field holds.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.dalbevel.ui.play.base.view.VideoNextStepLayout;
import com.dalbevel.ui.play.phonePlayer.view.PhoneBottomControlBar;
import com.dalbevel.ui.play.phonePlayer.view.PhoneTopControlBar;
import com.dalbevel.widget.CircleView;

public abstract class VideoPlayerBinding2 extends ViewDataBinding {
    public final FrameLayout aiAskImg;

    public final CircleView loadingCircle;

    public final StateImageView askImg;

    public final AppCompatImageView favoriteIcon;

    public final AppCompatImageView shareIcon;

    public final ConstraintLayout controlsLayout;

    /**
     * A Guideline is an invisible ConstraintLayout helper that other views align to. It draws
     * nothing.
     */
    public final Guideline controlsGuideline;

    public final VideoNextStepLayout nextStepLayout;

    public final StateImageView noteImg;

    public final PhoneBottomControlBar phoneBottomControlBar;

    public final PhoneTopControlBar phoneTopControlBar;

    public final AppCompatTextView functionText;

    /**
     * Observable flag, so showing or hiding the controls can update the bound views without
     * another setControlsVisible call.
     */
    protected ObservableBoolean mControlsVisible;

    protected View.OnClickListener mClickListener;

    protected VideoPlayerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout playerLayout, CircleView circleView,
                                  StateImageView backIconView, AppCompatImageView favoriteIconView,
                                  AppCompatImageView moreIconView, ConstraintLayout controlsLayout,
                                  Guideline controlsGuideline, VideoNextStepLayout nextStepLayout,
                                  StateImageView playIconView, PhoneBottomControlBar bottomControlBar,
                                  PhoneTopControlBar topControlBar, AppCompatTextView functionText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Positional mapping: playerLayout goes to aiAskImg, circleView to loadingCircle,
        // backIconView to askImg, moreIconView to shareIcon and playIconView to noteImg.
        this.aiAskImg = playerLayout;
        this.loadingCircle = circleView;
        this.askImg = backIconView;
        this.favoriteIcon = favoriteIconView;
        this.shareIcon = moreIconView;
        this.controlsLayout = controlsLayout;
        this.controlsGuideline = controlsGuideline;
        this.nextStepLayout = nextStepLayout;
        this.noteImg = playIconView;
        this.phoneBottomControlBar = bottomControlBar;
        this.phoneTopControlBar = topControlBar;
        this.functionText = functionText;
    }

    public abstract void setControlsVisible(ObservableBoolean controlsVisible);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
