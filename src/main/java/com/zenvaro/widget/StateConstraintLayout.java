/*
 * A ConstraintLayout that lays one of four state views (loading, error, empty or custom, coded 0
 * to 3) over its own content, with code 4 meaning the content itself. Every create* and set* call
 * passes through getOrInflateState or swapStateView. Those reuse or replace the view held for that
 * state, then call updateStateVisibility, so at most one state view stays visible. The show*
 * methods are thin wrappers over the create* methods. Taps on the error view's refresh control
 * reach the RetryListener, while the state views themselves absorb taps.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Logger;

import com.zenvaro.http.exception.ApiException;

/**
 * 状态布局
 */
public class StateConstraintLayout extends ConstraintLayout implements View.OnClickListener {
    /**
     * Kept for inflateAndAdd, which builds its LayoutInflater from it.
     */
    private Context context;
    /**
     * 错误
     */
    private View errorView;
    /**
     * 空布局
     */
    private View emptyView;
    private View customView;
    /**
     * 加载中
     */
    private View loadingView;
    /**
     * Layout resources start from the BadgeIconRenderer values, and readAttributes may override
     * them; the default* pair is only picked when the state attribute is 2.
     */
    private int loadingLayoutRes = BadgeIconRenderer.loadingLayoutRes;
    private int errorLayoutRes=BadgeIconRenderer.errorLayoutRes;
    private int defaultErrorLayoutRes = BadgeIconRenderer.defaultErrorLayoutRes;
    private int emptyLayoutRes=BadgeIconRenderer.emptyLayoutRes;
    private int defaultEmptyLayoutRes = BadgeIconRenderer.defaultEmptyLayoutRes;
    private RetryListener retryListener;
    /**
     * Top margin in pixels, read by createStateParams when a state view is attached, so a change
     * reaches only views added afterwards.
     */
    protected int headSafeMargin=0;
    /**
     * Added to headSafeMargin only when it is positive; zero or negative values are ignored.
     */
    protected int extraTopOffset=0;
    /**
     * Starts at 0, so the first createCustomView with a real resource differs from it and inflates
     * a new view.
     */
    private int customLayoutRes;
    /**
     * When true, updateStateVisibility also hides every non-state child unless the content state
     * (4) is chosen.
     */
    private boolean keepOtherChildren=false;
    public StateConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        // Reads the attributes a second time after the three-argument constructor has read them.
        // Each default is either the field's current value or a fixed default, so this pass yields
        // the same values.
        readAttributes(context, attrs);
    }
    public StateConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context=context;
        readAttributes(context, attrs);
    }
    /**
     * The state attribute defaults to 1. A value of 2 swaps in the empty-state icons and the
     * default* layouts, though explicit layout attributes still win over either choice.
     */
    private  void readAttributes(Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, StyleableAttrs.StateConstraintLayout);
        int stateType = tArray.getInt(StyleableAttrs.state, 1);
        if (stateType==2){
            defaultErrorIcon=StateIcons.emptyStateErrorIcon;
            networkErrorIcon=StateIcons.emptyStateErrorIcon;
            serverErrorIcon=StateIcons.emptyStateServerIcon;
        }
        transparentBackground = tArray.getBoolean(StyleableAttrs.transparentBackground, false);
        headSafeMargin = tArray.getDimensionPixelSize(StyleableAttrs.headSafeMargin, 0);
        loadingLayoutRes = tArray.getResourceId(StyleableAttrs.loadingLayout, loadingLayoutRes);
        // For example, with state 2 and no emptyLayout attribute, emptyLayoutRes becomes
        // defaultEmptyLayoutRes; with state 1 it keeps its current value.
        emptyLayoutRes = tArray.getResourceId(StyleableAttrs.emptyLayout,   stateType==1? emptyLayoutRes:defaultEmptyLayoutRes);
        errorLayoutRes = tArray.getResourceId(StyleableAttrs.errorLayout,  stateType==1? errorLayoutRes:defaultErrorLayoutRes);
        keepOtherChildren=tArray.getBoolean(StyleableAttrs.keepOtherChildren, false);
        tArray.recycle();
    }

    public void setEmptyView(View emptyView){
        swapStateView(2, emptyView);
    }
    /**
     * Builds on the default empty view, so the empty state becomes the one shown; the icon is left
     * as the layout provides it.
     */
    public View createTipView(String msg,String tip) {
        View targetView =createDefaultEmptyView();
        TextView titleView = targetView.findViewById(ViewIds.titleView);
        titleView.setText(msg);
        View tipView = targetView.findViewById(ViewIds.tipView);
        if (tip != null) {
            ((TextView) tipView).setText(tip);
        }
        // A null tip hides the tip row completely (GONE), so no blank space is left for it.
        tipView.setVisibility(tip==null?View.GONE:View.VISIBLE);
        return targetView;
    }

    public View createDefaultErrorView() {
        // Code 1000 matches no case in createErrorView's switch, so the default error icon is
        // used.
        ApiException exception=new ApiException(1000, "哎呀，页面出错了～");
        View view = createErrorView(exception);
        if (transparentBackground){
            // A transparent background lets the parent's background show through.
            view.setBackgroundColor(Color.TRANSPARENT);
            TextView titleView = view.findViewById(ViewIds.titleView);
            titleView.setTextColor(Color.parseColor("#86909C"));
        }
        return view;
    }

    // 拦截点击，避免传到下层视图
    private static void ignoreErrorClick(View view) {
    }

    public  View createErrorView(ApiException exception) {
        // Reuses the current error view when errorLayoutRes is unchanged, and leaves the error
        // state visible.
        View errorView = getOrInflateState(1, errorLayoutRes);
        ImageView iconView = errorView.findViewById(ViewIds.iconView);
        TextView tipView = errorView.findViewById(ViewIds.titleView);
        // A custom error layout without the icon or title id falls back to the stock layout.
        // Because the resource now differs, getOrInflateState removes the custom view and inflates
        // the stock one.
        if (iconView == null || tipView == null) {
            Logger.log("errorViewResource 被替换了， 使用默认布局-> R.layout.view_state_error ");
            errorView = getOrInflateState(1, BadgeIconRenderer.errorLayoutRes);
        }
        // A null exception fills in the default content through createDefaultErrorView. That call
        // re-enters this method with code 1000 and reuses the same view, since the resource has
        // not changed.
        if (exception == null) {
            createDefaultErrorView();
            return errorView;
        }
        // 1001 and 1004 get the network icon, 1002 and 1003 the server icon, and any other code
        // the default icon; showNetworkError, for instance, passes 1001.
        switch (exception.getCode()) {
            case 1004:
            case 1001:
                ((ImageView) errorView.findViewById(ViewIds.iconView)).setImageResource(networkErrorIcon);
                break;
            case 1003:
            case 1002:
                ((ImageView)errorView.findViewById(ViewIds.iconView)).setImageResource(serverErrorIcon);

                break;
            default:
                ((ImageView) errorView.findViewById(ViewIds.iconView)).setImageResource(defaultErrorIcon);
                break;
        }
        ((TextView) errorView.findViewById(ViewIds.titleView)).setText(exception.getMsg());
        // Applied here, after a possible fallback, so a freshly inflated stock view also gets the
        // transparent look.
        if (transparentBackground){
            errorView.setBackgroundColor(Color.TRANSPARENT);
            ((TextView) errorView.findViewById(ViewIds.titleView)).setTextColor(Color.parseColor("#86909C"));
        }
        return errorView;
    }

    public void setErrorView(View errorView){
        swapStateView(1, errorView);
    }
    public View createDefaultLoadingView(){
        return createLoadingView(loadingLayoutRes);
    }

    public  View createLoadingView(@LayoutRes int layoutRes) {
        return getOrInflateState(0, layoutRes);
    }

    /**
     * Returns null until an error view has been created or set.
     */
    public TextView getRefreshTv() {
        if (errorView!=null){
            return errorView.findViewById(ViewIds.refreshView);
        }else{
            return null;
        }

    }


    public RetryListener getRetryListener() {
        return retryListener;
    }


    /**
     * No state view matches code 4, so all of them are hidden; other children are only touched
     * when keepOtherChildren is set.
     */
    public void showContent() {
        updateStateVisibility(4);
    }

    /** Empty-state forms the course screens call, over the create* methods below. */
    public void showEmpty() { createDefaultEmptyView(); }
    /**
     * Shows the empty state from the given layout, replacing the empty view when the resource
     * differs from the last one.
     */
    public void showEmpty(@LayoutRes int layoutRes) { createEmptyView(layoutRes); }

    /** Back to the content: every state view hidden. */
    public void reset() { showContent(); }

    /** The layout that holds the content (this layout; the state views sit over it). */
    public View getContentView() { return this; }

    /** The state view now shown (loading, error, empty or custom), or this layout when content shows. */
    public View getStateView() {
        // Checks in the order loading, error, empty, custom and returns the first one visible.
        // updateStateVisibility leaves at most one visible, so the order rarely matters.
        for (View view : new View[]{loadingView, errorView, emptyView, customView}) {
            if (view != null && view.getVisibility() == View.VISIBLE) return view;
        }
        return this;
    }

    /**
     * Receives taps from the error view's refresh control, whose listener is set to this layout in
     * updateStateVisibility; with no RetryListener the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    /**
     * Takes effect on the next create call, which inflates a fresh view from the new resource.
     */
    public void setEmptyViewResource(int emptyViewResource){
        // The empty view is removed only when the resource actually changes. The next create call
        // then sees the same resource but no view, so reuseOrInflate inflates one.
        if (emptyView != null && emptyViewResource != this.emptyLayoutRes) {
            removeView(emptyView);
            emptyView = null;
        }
        this.emptyLayoutRes= emptyViewResource;
    }
    public void setErrorViewResource(int errorViewResource){
        if (errorView != null && errorViewResource != this.errorLayoutRes) {
            removeView(errorView);
            errorView = null;
        }
        this.errorLayoutRes= errorViewResource;
    }


    /**
     * Views already attached keep their old top margin.
     */
    public void setHeadSafeMargin(int headSafeMargin) {
        this.headSafeMargin = headSafeMargin;
    }


    public void setLoadingResource(int loadingLayout) {
        this.loadingLayoutRes = loadingLayout;
    }
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public interface RetryListener {
        void onRetry();
    }


    public View createCustomView(@LayoutRes int customLayoutRes) {
        return getOrInflateState(3, customLayoutRes);
    }
    public void setCustomView(View customView) {
        swapStateView(3, customView);
    }

    /**
     * Replaces the stored view for the given code, then shows that state. An unknown code replaces
     * nothing, and the visibility pass then hides every state view.
     */
    private void swapStateView(int stateType, View stateView) {
        switch (stateType) {
            case 0:
                 loadingView= replaceStateView(loadingView, stateView);
                break;
            case 1:
                errorView= replaceStateView(errorView, stateView);
                break;
            case 2:
                emptyView= replaceStateView(emptyView, stateView);
                break;
            case 3:
                customView= replaceStateView(customView, stateView);
                break;
        }
        updateStateVisibility(stateType);
    }


    // 拦截点击，避免传到下层视图
    private static void ignoreEmptyClick(View view) {
    }

    /**
     * Uses the current emptyLayoutRes, so a resource set through setEmptyViewResource takes effect
     * here.
     */
    public View createDefaultEmptyView() {
        View view = createEmptyView(emptyLayoutRes);
        if (transparentBackground){
            view.setBackgroundColor(Color.TRANSPARENT);
            ((TextView)view.findViewById(ViewIds.titleView)).setTextColor(Color.parseColor("#86909C"));
        }
        return view;
    }

    public  View createEmptyView(@LayoutRes int layoutRes) {
        return getOrInflateState(2, layoutRes);
    }

    /**
     * Starts from the default empty view, then overwrites its icon, title and tip.
     */
    public   View createEmptyViewWithText(CharSequence text, int iconImgRes, String tipText) {
        View emptyView = createDefaultEmptyView();
        ImageView iconView = emptyView.findViewById( ViewIds.iconView);
        TextView tipTv =  emptyView.findViewById(ViewIds.titleView);
        // A replaced empty layout lacking the icon or title id falls back to the stock layout,
        // which swaps the view out because the resource differs.
        if (iconView == null || tipTv == null) {
            Logger.log("emptyViewResource 被替换了， 使用默认布局-> R.layout.view_state_empty ");
            emptyView = createEmptyView(BadgeIconRenderer.emptyLayoutRes);
        }
        ((ImageView) emptyView.findViewById(ViewIds.iconView)).setImageResource(iconImgRes);
        ((TextView) emptyView.findViewById(ViewIds.titleView)).setText(text);
        if (tipText != null) {
            ((TextView) emptyView.findViewById(ViewIds.tipView)).setText(tipText);
        }
        emptyView.findViewById(ViewIds.tipView).setVisibility(tipText == null ? View.GONE : View.VISIBLE);
        // Applied again because a fallback view is freshly inflated and lacks the transparent
        // styling.
        if (transparentBackground){
            emptyView.setBackgroundColor(Color.TRANSPARENT);
            ((TextView)emptyView.findViewById(ViewIds.titleView)).setTextColor(Color.parseColor("#86909C"));
        }
        return emptyView;
    }
    public View createSimpleTipView(String tip){
        return  createTipView(tip,null);
    }

    /**
     * Passes a null tip, so the tip row ends up hidden.
     */
    public View createEmptyViewWithIcon(String text, int iconImgRes) {
        View view = createEmptyViewWithText(text, iconImgRes, null);

        if (transparentBackground){
            view.setBackgroundColor(Color.TRANSPARENT);
            ((TextView)view.findViewById(ViewIds.titleView)).setTextColor(Color.parseColor("#86909C"));
        }
        return view;
    }
    /**
     * Shows the state view whose code matches and hides the others; a code of 4, or any other
     * unmatched value, hides them all.
     */
    private void updateStateVisibility( int stateType) {
        // 切换显示和隐藏
        if (loadingView != null) {
            loadingView.setVisibility(stateType == 0 ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(stateType == 1 ? View.VISIBLE : View.GONE);
             // The listener is reattached on each call, which covers error views that were just
             // inflated or swapped in.
             View refreshTv =  errorView.findViewById(ViewIds.refreshView);
            if (refreshTv!=null){
                refreshTv.setOnClickListener(this);
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(stateType == 2 ? View.VISIBLE : View.GONE);
        }
        if (customView != null) {
            customView.setVisibility(stateType == 3 ? View.VISIBLE : View.GONE);
        }
        // Without keepOtherChildren, content children stay visible underneath. State views, added
        // last and filling the parent, sit on top of them.
        if (!keepOtherChildren){
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Children are skipped as state views either by one of the known ids or by being one
            // of the four stored views, so only content children are toggled.
            if (childAt.getId() == ViewIds.loadingId || childAt.getId() == ViewIds.defaultId
                      ||childAt.getId() == ViewIds.emptyId || childAt.getId() == ViewIds.errorId
                    ||childAt.getId() == ViewIds.customId
                    || childAt == loadingView
                    || childAt == errorView
                    || childAt == emptyView
                    || childAt == customView
            ) {
                continue;
            }
            // Content children show only in state 4; example: with showLoading (state 0) they go
            // GONE.
            childAt.setVisibility(stateType == 4 ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Field initializers run right after the superclass constructor, before the constructor body,
     * so readAttributes can still override these icons even though they are declared this late.
     */
    private int defaultErrorIcon = StateIcons.defaultErrorIcon;
    private int  networkErrorIcon = StateIcons.networkErrorIcon;
    private int serverErrorIcon = StateIcons.serverErrorIcon;
    private boolean transparentBackground=false;

    private View replaceStateView(View orignal, View stateView) {
        //  移除原布局
        if (orignal != stateView) {
            if (orignal != null) {
                removeView(orignal);
            }
            //  添加新布局
            addView(stateView, createStateParams());
        }
        if (stateView!=null){
            // Setting a click listener makes the state view clickable, so it consumes taps instead
            // of passing them to content below.
            stateView.setOnClickListener(view -> ignoreEmptyClick(view));
        }
        return stateView;
    }
    /**
     * Shared path for every create* method: pick or inflate the view, record its resource and
     * view, then switch visibility to this state.
     */
    private View getOrInflateState(int stateType, int layoutRes) {
        View stateView = null;
        switch (stateType) {
            case 0:
                stateView = reuseOrInflate(layoutRes, loadingLayoutRes, loadingView);
                loadingLayoutRes = layoutRes;
                loadingView = stateView;
                break;
            case 1:
                stateView = reuseOrInflate(layoutRes, errorLayoutRes, errorView);
                errorLayoutRes = layoutRes;
                errorView = stateView;
                break;
            case 2:
                stateView =   reuseOrInflate(layoutRes, emptyLayoutRes, emptyView);
                emptyLayoutRes = layoutRes;
                emptyView = stateView;
                break;
            case 3:
                stateView =  reuseOrInflate(layoutRes, customLayoutRes, customView);
                customLayoutRes = layoutRes;
                customView = stateView;
                break;
            default:

                break;
        }
        // Runs even for an unknown code, where stateView is null and every state view ends up
        // hidden.
        updateStateVisibility( stateType);
        if (stateView != null) {
            stateView.setOnClickListener(view -> ignoreErrorClick(view));
        }
        return stateView;
    }
    /**
     * A different resource removes the old view and inflates a new one. The same resource reuses
     * the old view, or inflates one if none exists. For example, createEmptyView(A) then
     * createEmptyView(B) drops A's view.
     */
    private  View reuseOrInflate(int layoutRes, int lastLayoutRes, View orignial) {
        View stateView;
        if (layoutRes != lastLayoutRes) {
            //  已经存在则移除
            if (orignial != null) {
                removeView(orignial);
            }
            //  inflate
            stateView = inflateAndAdd(layoutRes);
        } else {
            if (orignial == null) {
                //  inflate
                stateView = inflateAndAdd(layoutRes);
            } else {
                stateView = orignial;
            }
        }
        return stateView;
    }
    /**
     * 没有的开始添加
     */
    private View inflateAndAdd(int layoutResId) {
        // With a null root, the layout's own root layout_ attributes are not applied;
        // createStateParams supplies the sizing instead.
        View inflater = LayoutInflater.from(context).inflate(layoutResId, null, false);
        addView(inflater, createStateParams());
        return inflater;
    }
    /**
     * MATCH_CONSTRAINT on all four parent edges makes the view fill this layout below its top
     * margin. Example: headSafeMargin 48 and extraTopOffset 20 give a top margin of 68, while an
     * offset of -10 gives 48.
     */
    private ConstraintLayout.LayoutParams createStateParams() {
        // MATCH_CONSTRAINT lets the constraints below set both dimensions.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT);
        if (extraTopOffset>0){
            params.topMargin=extraTopOffset+headSafeMargin;
        }else{
            params.topMargin=headSafeMargin;
        }
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.topToTop = LayoutParams.PARENT_ID;
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        return params;
    }


    // show* forms the screens call, over the create* methods above.
    public void showLoading() { createDefaultLoadingView(); }
    /**
     * Same as showContent, so any state view shown (not only loading) gets hidden.
     */
    public void hideLoading() { showContent(); }
    public void showError() { createDefaultErrorView(); }
    public void showError(ApiException exception) { createErrorView(exception); }
    /**
     * Code 1000 falls to the default icon, with the given message as the title.
     */
    public void showError(String message) { createErrorView(new ApiException(1000, message)); }
    /** The error state with the network icon and the check-connection hint. */
    public void showNetworkError() { createErrorView(new ApiException(1001, getContext().getString(com.zenvaro.jd100.R.string.check_connection))); }
    /**
     * Reuses the default empty view with only its title changed and the tip hidden.
     */
    public void showEmpty(String text) { createSimpleTipView(text); }
    /**
     * Shows the given icon and text with the tip hidden, applying the transparent style when
     * enabled.
     */
    public void showEmpty(String text, int iconImgRes) { createEmptyViewWithIcon(text, iconImgRes); }
}
