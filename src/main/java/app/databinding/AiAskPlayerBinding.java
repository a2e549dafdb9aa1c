/*
 * Holds typed references to the views of one layout, so callers reach each widget through a public
 * final field instead of looking it up by id. The constructor hands the binding component, root
 * view and local field count to ViewDataBinding, then stores every supplied view, so the set of
 * references is fixed once the object exists. The one variable, a click listener, is changed only
 * through an abstract setter that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.webview.JDWebView;
import com.dalbevel.ui.play.base.aiask.AIAskSketch;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;
import com.dalbevel.widget.StateFrameLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class AiAskPlayerBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClickListener;

  public final ConstraintLayout rootLayout;

  public final AIAskSketch sketchView;

  public final AIAskVoice voiceView;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final View separatorView;

  public final AppCompatImageView backImage;

  public final AppCompatImageView micImage;

  public final AppCompatTextView hintText;

  public final View bottomLine;

  public final ShapeableImageView avatarImage;

  public final View leftMask;

  public final View rightMask;

  public final AppCompatTextView statusText;

  public final AppCompatTextView actionText;

  public final ShimmerLayout shimmerLayout;

  public final StateFrameLayout stateLayout;

  /**
   * A ViewStubProxy wraps a ViewStub rather than a finished view, and rightHolder below works the
   * same way. Its content exists only after the stub is inflated, so check isInflated() before
   * using its root or binding.
   */
  public final ViewStubProxy robotHolder;

  public final ViewStubProxy rightHolder;

  public final JDWebView webView;

  public final FrameLayout webContainer;

  /**
   * Arguments are matched by position only, and several share a type. Swapping two
   * AppCompatImageView, AppCompatTextView or View arguments still compiles but stores the wrong
   * widget in a field.
   */
  protected AiAskPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AIAskSketch sketchView, AIAskVoice voiceView,
      AppCompatImageView iconImage, AppCompatTextView titleText, View separatorView,
      AppCompatImageView backImage, AppCompatImageView micImage, AppCompatTextView hintText,
      View bottomLine, ShapeableImageView avatarImage, View leftMask, View rightMask,
      AppCompatTextView statusText, AppCompatTextView actionText, ShimmerLayout shimmerLayout,
      StateFrameLayout stateLayout, ViewStubProxy robotHolder, ViewStubProxy rightHolder, JDWebView webView,
      FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.sketchView = sketchView;
    this.voiceView = voiceView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.separatorView = separatorView;
    this.backImage = backImage;
    this.micImage = micImage;
    this.hintText = hintText;
    this.bottomLine = bottomLine;
    this.avatarImage = avatarImage;
    this.leftMask = leftMask;
    this.rightMask = rightMask;
    this.statusText = statusText;
    this.actionText = actionText;
    this.shimmerLayout = shimmerLayout;
    this.stateLayout = stateLayout;
    this.robotHolder = robotHolder;
    this.rightHolder = rightHolder;
    this.webView = webView;
    this.webContainer = webContainer;
  }

  /**
   * Abstract, so a concrete subclass decides how the listener reaches mClickListener and the
   * views. A null argument is allowed.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
