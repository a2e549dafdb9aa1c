/*
 * Holds final references to a web screen's back image, StatusBarView, JDWebView and the
 * StateConstraintLayout around them, each assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public abstract class WebBinding extends ViewDataBinding
{

    public final AppCompatImageView backImage;
    public final StateConstraintLayout stateLayout;
    public final StatusBarView statusBar;
    public final JDWebView webView;
    
    /**
     * n is passed to ViewDataBinding as the number of observable fields it tracks.
     */
    protected WebBinding(final Object dataBindingComponent, final View root, final int n, final AppCompatImageView backImage, final StateConstraintLayout stateLayout, final StatusBarView statusBar, final JDWebView webView) {
        super(dataBindingComponent, root, n);
        this.backImage = backImage;
        this.stateLayout = stateLayout;
        this.statusBar = statusBar;
        this.webView = webView;
    }
}
