package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of activity_questionnair: the questionnaire page in a web view under a state layout, an
 * error layout shown when the page does not become ready, and the close image (bindable click
 * listener).
 */
public abstract class QuestionnaireBinding extends ViewDataBinding {
    @NonNull
    public final View errorLayout;
    @NonNull
    public final StateConstraintLayout stateView;
    @NonNull
    public final JDWebView webView;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    protected QuestionnaireBinding(Object _bindingComponent, View _root, int _localFieldCount, View errorLayout, StateConstraintLayout stateView, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorLayout = errorLayout;
        this.stateView = stateView;
        this.webView = webView;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() { return mOnClickListener; }
}
