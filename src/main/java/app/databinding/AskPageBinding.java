/*
 * Holds typed references to the views of one inflated layout so callers can reach them without
 * lookups. These include a sketch view, a voice view, two JDWebView instances, a shimmer
 * placeholder, several state-aware containers, four plain views and a frame container. The
 * constructor receives every view already resolved and stores it in a final field, so no reference
 * changes for the life of the binding. The click listener is the only state declared here that can
 * change, and it is set through the abstract setClickListener, which a concrete subclass must
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.ui.play.base.aiask.AIAskSketch;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;
import com.dalbevel.widget.StateFrameLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class AskPageBinding extends ViewDataBinding {
  /**
   * Protected so a subclass can store and read it; nothing in this class assigns it, so it stays
   * null until setClickListener is called.
   */
  protected View.OnClickListener clickListener;

  public final AIAskSketch sketchView;

  public final AIAskVoice voiceView;

  /**
   * A ViewStubProxy rather than a view: the stubbed layout exists only after the stub inflates, so
   * check isInflated before using its binding.
   */
  public final ViewStubProxy includedBinding;

  public final ShimmerLayout shimmerLayout;

  public final JDWebView webView;

  public final JDWebView webView2;

  public final Guideline guideline;

  public final StateFrameLayout frameLayout;

  public final AppCompatImageView imageAvatar;

  public final StateImageView stateImage;

  public final StateConstraintLayout stateLayout;

  public final View viewA;

  public final View viewB;

  public final View viewC;

  public final View viewD;

  public final FrameLayout frameContainer;

  /**
   * Parameters arrive in a different order from the fields, and several share a type (View,
   * JDWebView), so swapping two of them compiles yet wires the wrong view.
   */
  protected AskPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIAskSketch sketchView, AIAskVoice voiceView, StateFrameLayout frameLayout, JDWebView webView,
      AppCompatImageView imageAvatar, StateImageView stateImage, Guideline guideline, View viewA,
      View viewB, View viewC, View viewD, ShimmerLayout shimmerLayout,
      StateConstraintLayout stateLayout, ViewStubProxy includedBinding, JDWebView webView2,
      FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sketchView = sketchView;
    this.voiceView = voiceView;
    this.frameLayout = frameLayout;
    this.webView = webView;
    this.imageAvatar = imageAvatar;
    this.stateImage = stateImage;
    this.guideline = guideline;
    this.viewA = viewA;
    this.viewB = viewB;
    this.viewC = viewC;
    this.viewD = viewD;
    this.shimmerLayout = shimmerLayout;
    this.stateLayout = stateLayout;
    this.includedBinding = includedBinding;
    this.webView2 = webView2;
    this.frameContainer = frameContainer;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
