/*
 * Holds typed, final references to the views of a screen with two JDWebView instances, sketch and
 * voice input views, state layouts and a shimmer placeholder, for a concrete subclass to supply.
 * The constructor forwards the component, root and count to ViewDataBinding and assigns each view
 * once.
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
import com.dalbevel.ui.play.base.aiask.AIAskSketch;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;
import com.dalbevel.widget.StateFrameLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class AiAskBinding extends ViewDataBinding
{
    public final AppCompatImageView closeImage;
    public final Guideline guideline;
    public final View headerView;
    public final View footerView;
    public final View maskView;
    public final View shadowView;
    public final ShimmerLayout shimmerLayout;
    public final AIAskSketch sketchView;
    public final StateConstraintLayout stateContainer;
    public final StateFrameLayout stateLayout;
    public final JDWebView webView;
    public final AIAskVoice voiceView;
    /**
     * A ViewStubProxy rather than a view: the layout it stands for exists only after the stub is
     * inflated, which the proxy's isInflated reports.
     */
    public final ViewStubProxy mHolder;
    public final JDWebView secondWebView;
    public final FrameLayout frameContainer;
    
    /**
     * Parameter order differs from field order, and webView and secondWebView share a type, as do
     * the several plain View arguments, so swapping them at a call site still compiles but wires
     * the wrong view.
     */
    protected AiAskBinding(final Object dataBindingComponent, final View root, final int n, final AIAskSketch sketchView, final AIAskVoice voiceView, final StateFrameLayout stateLayout, final JDWebView webView, final AppCompatImageView closeImage, final Guideline guideline, final View headerView, final View footerView, final View maskView, final View shadowView, final ShimmerLayout shimmerLayout, final StateConstraintLayout stateContainer, final ViewStubProxy mHolder, final JDWebView secondWebView, final FrameLayout frameContainer) {
        // n is the count of observable fields ViewDataBinding tracks for this binding.
        super(dataBindingComponent, root, n);
        this.closeImage = closeImage;
        this.guideline = guideline;
        this.headerView = headerView;
        this.footerView = footerView;
        this.maskView = maskView;
        this.shadowView = shadowView;
        this.shimmerLayout = shimmerLayout;
        this.sketchView = sketchView;
        this.stateContainer = stateContainer;
        this.stateLayout = stateLayout;
        this.webView = webView;
        this.voiceView = voiceView;
        this.mHolder = mHolder;
        this.secondWebView = secondWebView;
        this.frameContainer = frameContainer;
    }
}
