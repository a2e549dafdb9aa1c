/*
 * Holds final references to the views of one bound layout: an AIAskVoice, a StateConstraintLayout,
 * a JDWebView and a ViewStubProxy. The constructor sets all four.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;

public abstract class AIAskWebBinding extends ViewDataBinding {
    public final AIAskVoice voice;
    public final StateConstraintLayout stateLayout;
    public final JDWebView webView;


    /**
     * The layout argument is stored as stateLayout. _localFieldCount goes to ViewDataBinding as
     * the number of observable slots.
     */
    protected AIAskWebBinding(Object _bindingComponent, View _root, int _localFieldCount,AIAskVoice voice, StateConstraintLayout layout, ViewStubProxy holder, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.voice = voice;
        this.stateLayout = layout;
        this.holder = holder;
        this.webView = webView;
    }

    public final ViewStubProxy holder;
}
