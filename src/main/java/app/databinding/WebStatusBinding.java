/*
 * Holds a web screen's back image, StateConstraintLayout, status bar view and JDWebView as public
 * final fields, with no layout variables.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public abstract class WebStatusBinding extends ViewDataBinding {
    public final AppCompatImageView backImage;

    public final StateConstraintLayout stateLayout;

    public final StatusBarView statusBar;

    public final JDWebView webView;

    /**
     * The constructor's contentLayout argument is stored in the stateLayout field, so callers must
     * pass the StateConstraintLayout in that position.
     */
    protected WebStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView backImage, StateConstraintLayout contentLayout,
            StatusBarView statusBar, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.stateLayout = contentLayout;
        this.statusBar = statusBar;
        this.webView = webView;
    }
}
