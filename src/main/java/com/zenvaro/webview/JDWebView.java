/*
 * A WebView subclass that adds a JavaScript readiness handshake, a load timeout, host whitelisting
 * and a release path to page loading. Every navigation passes through the inner WebViewClient,
 * which filters hosts against CookieHelper.cookieList, hands other schemes to the system, and
 * tracks pageLoadState. The inner WebChromeClient forwards UI events to the listeners and drives
 * the optional progress bar. loadUrl arms a timer that only a documentReady message from a
 * JsBridge cancels. Until that message arrives, queueScript holds scripts, and onJsLoadSuccess
 * later flushes them in order. releaseWebView, reached through destroy, makes the loading and
 * scripting methods return early or report failure.
 */
package com.zenvaro.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger;
import webevent.ChromeListener;
import app.webevent.CustomViewListener;
import app.webevent.WebViewCallback;

@SuppressWarnings("deprecation")
public class JDWebView extends WebView {
    /**
     * Delay in milliseconds before onJsTimeout fires after the timer is armed; it is also the
     * value passed to onTimeout.
     */
    public int timeoutMillis = 15000;
    /**
     * Null means isJsTimeoutEnabled falls back to CookieHelper.cookiesEnabled; a non-null value
     * takes precedence.
     */
    public Boolean jsTimeoutOverride = null;

    /**
     * 设为 false 时，页面加载出错后即便 JS 回调 documentReady，也不再触发成功回调。
     */
    public Boolean acceptLateJsLoad = true;

    /**
     * Null defers to CookieHelper.loggingEnabled in isJsInterceptEnabled; even true has no effect
     * while CookieHelper.webHandler is null.
     */
    public Boolean jsInterceptOverride = null;
    /**
     * Optional client that is told about navigation, errors and page events. Its
     * shouldOverrideUrlLoading result is not used, and its onRenderProcessGone result is returned
     * only when the view passed in is not a JDWebView.
     */
    public WebViewClient userWebViewClient;
    /**
     * Null defers to CookieHelper.debugEnabled in isUrlFilterEnabled, which gates both the
     * navigation whitelist and how permission requests are judged.
     */
    public Boolean urlFilterOverride = null;
    /**
     * Receives onPageLoaded, onJsReady, onTimeout, onError and onProgressChanged; every call is
     * null-checked, so it may stay unset.
     */
    public WebViewCallback loadListener;
    public ChromeListener chromeListener;
    public CustomViewListener fullscreenListener;
    /**
     * Created lazily by setProgressbarColor; while null, progress only reaches the listeners.
     */
    ProgressView progressView;
    public String logTag = "jdWebView";
    /**
     * Description of the last failure; cleared by onPageStarted and passed to onError.
     */
    private String errorMessage;
    /** 0 = 加载中, 1 = 成功, 2 = 失败, -1 = 空闲或已重置 */
    private int pageLoadState = -1;
    /**
     * Set once documentReady arrives and kept across later loads until resetJsState or release, so
     * later loadUrl calls neither arm the timer nor hold back queued scripts.
     */
    private boolean jsReady = false;
    /**
     * -1 idle, 0 waiting for documentReady, 1 ready, 2 timed out or failed; only 1 lets
     * queueScript run scripts at once.
     */
    private int jsLoadState = -1;
    /**
     * Tracks whether timeoutRunnable is posted, so removeTimeoutListener only logs and removes
     * when a timer exists.
     */
    private boolean timeoutListening = false;
    /**
     * Set by releaseWebView; most methods check it first and return early.
     */
    private boolean released = false;
    /**
     * Keeps destroy from detaching the view and calling super.destroy a second time.
     */
    private boolean destroyed = false;

    /**
     * Main-looper handler that owns the timeout timer, separate from the View.post queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak references, so registering a bridge does not keep it alive; detachBridges clears each
     * bridge's webView on release.
     */
    private final List<WeakReference<JsBridge>> jsBridges = new ArrayList<>();
    /**
     * Scripts waiting for documentReady, in insertion order; a keyed entry replaces any earlier
     * entry with the same key.
     */
    private final LinkedHashMap<String, String> pendingScripts = new LinkedHashMap<>();
    /**
     * Gives each unkeyed script a unique key so that none overwrites another.
     */
    private int scriptSeq = 0;

    /**
     * A single fixed instance, so removeCallbacks cancels exactly the posted timer.
     */
    private final Runnable timeoutRunnable = () -> onJsTimeout();

    public JDWebView(Context context) {
        this(context, null);
    }

    public JDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    /**
     * Applies fixed settings and installs the two inner clients. JavaScript must be enabled for
     * the readiness handshake and for the function checks in evaluateJsWithCallbacks, and a text
     * zoom of 100 keeps page text independent of the system font scale.
     */
    private void initWebView() {
        getSettings().setSupportZoom(false);
        getSettings().setTextZoom(100);
        getSettings().setSavePassword(false);
        getSettings().setAllowFileAccess(false);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        getSettings().setMediaPlaybackRequiresUserGesture(false);

        WebViewClient webViewClient = new WebViewClient() {
            // Returning true keeps the WebView from loading the URL itself. The user client is
            // only notified; its answer does not change the decision.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                Logger.debug(logTag, "shouldOverrideUrlLoading:" + url);

                if (userWebViewClient != null) {
                    userWebViewClient.shouldOverrideUrlLoading(webView, url);
                }

                // The http prefix also matches https, so any http, https or ftp URL takes this
                // branch, and every other scheme goes to the system below.
                if (url.startsWith("https")
                        || url.startsWith("http")
                        || url.startsWith("ftp")) {
                    // URLs under this one prefix are reloaded by hand with an added Referer
                    // header, and the original navigation is cancelled.
                    if (url.startsWith("https://wx.tenpay.com/")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://m.portal.example");
                        webView.loadUrl(url, extraHeaders);
                        return true;
                    } else {

                        // With filtering off, every web URL loads normally.
                        if (!isUrlFilterEnabled()) {
                            return false;
                        }

                        // An empty or absent whitelist blocks all web navigation and tells the
                        // listener.
                        if (CookieHelper.cookieList == null || CookieHelper.cookieList.isEmpty()) {

                            if (CookieHelper.pageLoadListener != null) {

                                CookieHelper.pageLoadListener.onDomainListEmpty();
                            }

                            return true;
                        }

                        String domain = "";

                        try {

                            // The leading dot makes the suffix test below match whole labels only.
                            // Host m.a.b becomes .m.a.b, which ends with .a.b for entry a.b, while
                            // host xa.b gives .xa.b, which does not.
                            domain = "." + new URL(url).getHost();


                        } catch (Exception e) {

                            e.printStackTrace();

                            // A URL that new URL cannot parse is blocked rather than loaded.
                            return true;
                        }

                        boolean canOpen = false;
                        for (String cookieDomain : CookieHelper.cookieList) {
                            if (domain.endsWith("." + cookieDomain)) {
                                canOpen = true;
                                break;
                            }
                        }

                        // Hosts outside the whitelist are blocked and reported with the dotted
                        // domain.
                        if (!canOpen) {
                            if (CookieHelper.pageLoadListener != null) {
                                CookieHelper.pageLoadListener.onAccessForbidden(domain);
                            }

                            return true;
                        }

                        return false;
                    }

                } else {
                    // Non-web schemes go to whatever activity handles ACTION_VIEW. True is
                    // returned whether or not one was found, and a failure to start is reported as
                    // onOpenAppFailed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        webView.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (CookieHelper.pageLoadListener != null) {
                            CookieHelper.pageLoadListener.onOpenAppFailed(url);
                        }
                    }
                    return true;
                }
            }

            // The default super implementation forwards to the String overload above, so its
            // filtering also applies to this newer callback. The user client is only notified, and
            // only on N and later.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (userWebViewClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    userWebViewClient.shouldOverrideUrlLoading(view, request);
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            // Runs off the UI thread. When interception is enabled, CookieHelper.webHandler may
            // supply a response for any request; a null result lets the WebView fetch it normally.
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {


                if (!isJsInterceptEnabled()) {
                    return super.shouldInterceptRequest(view, request);
                }


                String url = request.getUrl().toString();
                Context context = view.getContext();

                WebResourceResponse response = CookieHelper.webHandler.intercept(url, context);
                if (response != null) {
                    return response;
                }

                return super.shouldInterceptRequest(view, request);
            }


            // Only main-frame failures mark the page as failed; subresource errors are passed on
            // without affecting pageLoadState. errorMessage is left unchanged here.
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError webResourceError) {
                super.onReceivedError(webView, request, webResourceError);

                if (userWebViewClient != null) {
                    userWebViewClient.onReceivedError(webView, request, webResourceError);
                }

                if (request.isForMainFrame()) {
                    pageLoadState = 2;
                }

            }

            // Legacy callback: marks failure for any error it receives and keeps the description
            // for onLoadError.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                pageLoadState = 2;
                errorMessage = description;
                Logger.debug(logTag, "onReceivedError");
            }


            // A main-frame HTTP error status also counts as a failed load, with the message http.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (userWebViewClient != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    userWebViewClient.onReceivedHttpError(view, request, errorResponse);
                }

                if (request.isForMainFrame()) {
                    Logger.debug(logTag, "onReceivedHttpError");
                    pageLoadState = 2;
                    errorMessage = "http";
                }
            }

            // Runs at the start of each navigation. It resets the state to loading and clears the
            // old error, so a failure from an earlier page does not carry over into this one.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debug(logTag, "onPageStarted:" + url);
                if (userWebViewClient != null) {
                    userWebViewClient.onPageStarted(view, url, favicon);
                }

                pageLoadState = 0;
                errorMessage = null;
            }

            // Resolves the load from pageLoadState. State 2 reports the error, state 0 becomes 1
            // and reports success, and -1 (no onPageStarted since loadUrl or a reset) reports
            // nothing.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (released) {
                    return;
                }

                Logger.debug(logTag, "onPageFinished:" + url);
                if (userWebViewClient != null) {
                    userWebViewClient.onPageFinished(view, url);
                }

                // For a failed page with the timeout on, the pending timer is cancelled. If the
                // page never signalled ready, onTimeout is sent at once instead of after
                // timeoutMillis. onLoadError follows in every case.
                if (pageLoadState == 2) {
                    if (isJsTimeoutEnabled()) {
                        removeTimeoutListener();
                        if (!jsReady) {
                            jsLoadState = 2;
                            Logger.debug(logTag, "onPageFinished with error isJsTimeoutEnable");
                            if (loadListener != null) {
                                loadListener.onTimeout(timeoutMillis);
                            }
                        }
                    }

                    onLoadError(pageLoadState, errorMessage);

                } else if (pageLoadState == 0) {
                    pageLoadState = 1;
                    if (loadListener != null) {
                        loadListener.onPageLoaded();
                    }
                }
            }

            // Returning true tells the platform the app dealt with the lost renderer, so the app
            // process is not killed. A JDWebView always returns true and goes through
            // handleRenderCrash; otherwise the user client's answer is used, or false if there is
            // none.
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
                Logger.error(logTag, "onRenderProcessGone didCrash=" + detail.didCrash()
                        + " priorityAtExit=" + detail.rendererPriorityAtExit());

                boolean handled = false;
                if (userWebViewClient != null) {
                    handled = userWebViewClient.onRenderProcessGone(webView, detail);
                }

                if (webView instanceof JDWebView) {
                    ((JDWebView) webView).handleRenderCrash(detail);
                    return true;
                }
                return handled;
            }

        };

        // Forwards dialogs, titles, file choosers, console messages and fullscreen events to the
        // listeners, and decides permission requests itself.
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (chromeListener != null) {
                    return chromeListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            // Grants all requested resources or none, judged only by the origin host.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (isPermissionOriginAllowed(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    Logger.debug(logTag, "onPermissionRequest denied:" + request.getOrigin());
                    request.deny();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeListener != null) {
                    chromeListener.onReceivedTitle(view, title);
                }
                super.onReceivedTitle(view, title);
            }

            // At 100 the bar is hidden; any lower value shows it again and sets its width, so a
            // new load after completion brings it back.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressView != null) {
                    if (newProgress == 100) {
                        progressView.setVisibility(View.GONE);
                    } else {
                        if (progressView.getVisibility() == View.GONE) {
                            progressView.setVisibility(View.VISIBLE);
                        }

                        progressView.setProgress(newProgress);
                    }
                }
                if (chromeListener != null) {
                    chromeListener.onProgressChanged(view, newProgress);
                }
                if (loadListener != null) {
                    loadListener.onProgressChanged(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                if (fullscreenListener != null) {
                    fullscreenListener.onShowCustomView(view, callback);
                }
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (fullscreenListener != null) {
                    fullscreenListener.onHideCustomView();
                }
                super.onHideCustomView();
            }

            // When chromeListener is set, its return value decides whether the page dialog counts
            // as handled; the same pattern holds for confirm and prompt.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (chromeListener != null) {
                    return chromeListener.onJsAlert(view, url, message, result);
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                if (chromeListener != null) {
                    return chromeListener.onJsConfirm(view, url, message, result);
                }
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (chromeListener != null) {
                    return chromeListener.onJsPrompt(view, url, message, defaultValue, result);
                }

                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                if (chromeListener != null) {
                    chromeListener.onConsoleMessage(consoleMessage);
                }

                return super.onConsoleMessage(consoleMessage);
            }

        };


        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
    }

    /**
     * Creates the bar once with AbsoluteLayout params: full width, 10 pixels high, at the top-left
     * corner. It is not attached here.
     */
    private void ensureProgressView() {
        if (progressView == null) {
            progressView = new ProgressView(getContext());
            ViewGroup.LayoutParams lp = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0);
            progressView.setLayoutParams(lp);
        }
    }

    /**
     * Cancels the timer and queued scripts, then loads about:blank through super.loadUrl. That
     * path skips the timer arming and URL mapping in this class's loadUrl.
     */
    public void resetToBlank() {
        if (released) {
            return;
        }

        removeTimeoutListener();
        pendingScripts.clear();
        pageLoadState = -1;
        super.loadUrl("about:blank");
    }

    /**
     * Makes the next loadUrl wait for documentReady again; call it before loading a page whose
     * readiness should be tracked anew.
     */
    public void resetJsState() {
        if (released) {
            return;
        }

        jsReady = false;
        jsLoadState = -1;
        pendingScripts.clear();
    }

    /**
     * A JsBridge added here is registered so that release can detach it, whatever JavaScript name
     * it is given.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (object instanceof JsBridge) {
            registerBridge((JsBridge) object);
        }

        super.addJavascriptInterface(object, name);
    }

    /**
     * Detaches the bar and drops it, so the next setProgressbarColor creates a fresh one.
     */
    public void removeProgressView() {

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            removeView(progressView);
            progressView = null;
        }
    }

    /**
     * Release runs first and does nothing on later calls. The destroyed flag then limits the
     * parent removal and super.destroy to a single run, so destroy may be called repeatedly.
     */
    @Override
    public void destroy() {
        releaseWebView();

        if (destroyed) {
            return;
        }

        destroyed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        super.destroy();
    }

    public boolean isJsLoaded() {
        return jsLoadState == 1;
    }

    public int getJsLoadState() {
        return jsLoadState;
    }

    public boolean isUrlFilterEnabled() {
        return urlFilterOverride != null ? urlFilterOverride : CookieHelper.debugEnabled;
    }

    public boolean isJsTimeoutEnabled() {
        return jsTimeoutOverride != null ? jsTimeoutOverride : CookieHelper.cookiesEnabled;
    }

    public boolean isJsInterceptEnabled() {
        if (CookieHelper.webHandler == null) {
            return false;
        }
        return jsInterceptOverride != null ? jsInterceptOverride : CookieHelper.loggingEnabled;
    }

    /**
     * After release, the load is reported as an error with state 2 instead of running. Otherwise
     * the timer is armed only while no documentReady has been seen, queued scripts from the
     * previous page are dropped, and http or https URLs may be rewritten by resolveUrl. Scripts
     * meant for the new page must therefore be queued after this call.
     */
    @Override
    public void loadUrl(String url) {
        if (released) {
            onLoadError(2, errorMessage);
            return;
        }

        if (!jsReady && isJsTimeoutEnabled()) {
            jsLoadState = 0;
            addTimeoutListener();
        }
        pendingScripts.clear();
        pageLoadState = -1;

        String actualUrl = resolveUrl(url);
        super.loadUrl(actualUrl);
    }


    /**
     * Registers the bridge and exposes it to page JavaScript as window.android, the name that
     * releaseWebView removes.
     */
    public void addJavascriptBridge(JsBridge javaScriptInterface) {

        registerBridge(javaScriptInterface);

        super.addJavascriptInterface(javaScriptInterface, "android");

    }

    /**
     * Called from JsBridge on the JavaScript bridge thread when the page sends documentReady; the
     * success work is posted to the UI thread. With acceptLateJsLoad false, a signal that arrives
     * after the page has already failed is dropped.
     */
    void onDocumentReady() {
        if (released) {
            return;
        }

        if (!acceptLateJsLoad && pageLoadState == 2) {
            Logger.debug(logTag, "load success from js but timeout for " + timeoutMillis);
            return;
        }
        jsReady = true;
        jsLoadState = 1;
        post(() -> onJsLoadSuccess());
    }

    /**
     * Creates the bar if needed, colours it, and attaches it only if it has no parent yet.
     */
    public void setProgressbarColor(int color) {
        ensureProgressView();
        progressView.setColor(color);
        if (progressView.getParent() == null) {
            addView(progressView);
        }
    }

    public void evaluateJs(String js) {
        evaluateJsWithCallbacks(js, null, null);
    }

    /**
     * Runs js only if the name before its first parenthesis is a function on window. For example,
     * init(1) checks window['init']: true runs the script and sends its result to valueCallback,
     * while false gives the raw js to defaultValue. The same fallback applies after release, or
     * when js has no parenthesis or nothing before it. js must be non-null.
     */
    public void evaluateJsWithCallbacks(final String js, final ValueCallback<String> valueCallback, final ValueCallback<String> defaultValue) {
        if (released) {
            if (defaultValue != null) {
                defaultValue.onReceiveValue(js);
            }
            return;
        }

        final String text = extractFunctionName(js);

        if (text.isEmpty()) {
            if (defaultValue != null) {
                defaultValue.onReceiveValue(js);
            }
            return;
        }

        checkJsFunctionExists(text, useJs -> dispatchScript(js, valueCallback, defaultValue, useJs));
    }

    /**
     * The name is escaped and wrapped in try/catch, so a lookup error yields false.
     * evaluateJavascript returns JSON text, so only the exact string true counts. A dotted name
     * such as a.b is looked up as one property of window.
     */
    public void checkJsFunctionExists(String functionName, ValueCallback<Boolean> callback) {
        if (released) {
            callback.onReceiveValue(false);
            return;
        }

        String check = "try {"
                + "(typeof window['" + escapeJs(functionName) + "'] === 'function');"
                + "} catch(e) {"
                + "false;"
                + "}";

        evaluateJavascript(check, value -> onBoolResult(callback, value));
    }

    /**
     * Runs js immediately once the page is ready; otherwise stores it until onJsLoadSuccess. Keys
     * starting with ifExit go through evaluateJs, so those scripts run only if their function
     * exists. A null js is ignored.
     */
    public void queueScript(String js, String key) {
        if (released || js == null) {
            return;
        }

        if (isJsLoaded()) {
            if (isIfExitKey(key)) {
                evaluateJs(js);
            } else {
                evaluateJavascript(js, null);
            }
            return;
        }

        // Removing before putting moves a re-queued key to the end, because a plain put on a
        // LinkedHashMap keeps the first insertion position. Example: queue A with key x, then
        // unkeyed B, then C with key x. The flush order is B (s:0) then C (k:x), and A is gone.
        String mapKey = key != null
                ? "k:" + key
                : "s:" + (scriptSeq++);
        pendingScripts.remove(mapKey);
        pendingScripts.put(mapKey, js);
    }

    /**
     * Only http and https URLs go through CookieHelper.urlMapper; a null result or any throwable
     * keeps the original URL.
     */
    private String resolveUrl(String url) {
        if (!isHttpUrl(url)) {
            return url;
        }

        try {
            UrlMapper mapper = CookieHelper.urlMapper;
            if (mapper != null) {
                String mapped = mapper.mapUrl(url);
                return mapped != null ? mapped : url;
            }
        } catch (Throwable ignored) {
            // Fall back to the original URL if the mapper fails.
        }
        return url;
    }

    private boolean isHttpUrl(String url) {
        return url != null
                && (url.regionMatches(true, 0, "http://", 0, 7)
                || url.regionMatches(true, 0, "https://", 0, 8));
    }

    private boolean isIfExitKey(String key) {
        return key != null && key.startsWith("ifExit");
    }

    /**
     * An origin without a host is always refused. With URL filtering on, the host must pass the
     * whitelist suffix test; otherwise it must equal the host of the currently loaded page,
     * ignoring case.
     */
    private boolean isPermissionOriginAllowed(Uri origin) {
        String host = origin != null ? origin.getHost() : null;
        if (host == null || host.isEmpty()) {
            return false;
        }
        if (isUrlFilterEnabled()) {
            return isWhitelistedHost(host);
        }
        String pageUrl = getUrl();
        String pageHost = pageUrl != null ? Uri.parse(pageUrl).getHost() : null;
        return host.equalsIgnoreCase(pageHost);
    }

    /**
     * Uses the same dotted suffix rule as navigation filtering; an empty or absent list refuses
     * every host.
     */
    private boolean isWhitelistedHost(String host) {
        if (CookieHelper.cookieList == null || CookieHelper.cookieList.isEmpty()) {
            return false;
        }
        String domain = "." + host;
        for (String cookieDomain : CookieHelper.cookieList) {
            if (domain.endsWith("." + cookieDomain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the UI thread via post. It cancels the timer, then flushes queued scripts before
     * calling onJsReady, so the listener sees them already submitted.
     */
    private void onJsLoadSuccess() {
        if (released) {
            return;
        }

        removeTimeoutListener();
        Logger.debug(logTag, "load success from js ");
        flushPendingScripts();
        if (loadListener != null) {
            loadListener.onJsReady();
        }
    }

    /**
     * useJs comes from onBoolResult, which always supplies a boolean.
     */
    private void dispatchScript(String js, ValueCallback<String> valueCallback, ValueCallback<String> defaultValue, Boolean useJs) {
        if (useJs) {
            evaluateJavascript(js, valueCallback);
        } else if (defaultValue != null) {
            defaultValue.onReceiveValue(js);
        }
    }

    /**
     * Posted by handleRenderCrash. Reports through CookieHelper and onError with state 2, then
     * destroys this view; the guard stops a second run.
     */
    private void onRenderGone(RenderProcessGoneDetail detail) {
        if (released || destroyed) {
            return;
        }

        CookieHelper.dispatchFlag(this, getUrl(), detail.didCrash());
        if (loadListener != null) {
            loadListener.onError(2, errorMessage);
        }
        destroy();
    }

    private static void onBoolResult(ValueCallback<Boolean> callback, String result) {
        callback.onReceiveValue("true".equals(result));
    }

    /**
     * Fires on the main looper timeoutMillis after arming. If documentReady arrived first, only
     * the log line runs; otherwise the state becomes 2 and the timeout is reported.
     */
    private void onJsTimeout() {
        if (released) {
            return;
        }

        Logger.debug(logTag, "js not call timeout: " + timeoutMillis + " hasReady:" + jsReady);
        if (!jsReady) {
            jsLoadState = 2;
            onLoadTimeout(timeoutMillis);
        }
    }

    /**
     * Reports to CookieHelper.dispatchProgress as well as the listener; the timeout sent from
     * onPageFinished skips the CookieHelper call.
     */
    private void onLoadTimeout(int timeoutMillis) {
        CookieHelper.dispatchProgress(this, getUrl(), timeoutMillis);
        if (loadListener != null) {
            loadListener.onTimeout(timeoutMillis);
        }
    }

    private void onLoadError(int pageLoadState, String errorMessage) {
        CookieHelper.dispatchError(this, getUrl(), pageLoadState, errorMessage);
        if (loadListener != null) {
            loadListener.onError(pageLoadState, errorMessage);
        }
    }

    /**
     * resetToBlank must run before released is set, because it returns early once released is
     * true. After that, bridges are detached and the chrome, fullscreen and user clients are
     * dropped, so engine callbacks stop reaching them.
     */
    private void releaseWebView() {
        if (released) {
            return;
        }

        removeCallbacks(null);
        stopLoading();
        jsReady = false;
        resetToBlank();
        released = true;

        detachBridges();
        chromeListener = null;
        fullscreenListener = null;
        userWebViewClient = null;
        setWebChromeClient(null);
        setWebViewClient(null);
        setDownloadListener(null);
        removeJavascriptInterface("android");
        removeProgressView();
    }

    /**
     * Gives the bridge this view, so its documentReady message can reach onDocumentReady.
     */
    private void registerBridge(JsBridge javaScriptInterface) {
        javaScriptInterface.webView = this;
        jsBridges.add(new WeakReference<>(javaScriptInterface));
    }

    /**
     * Does nothing when no timer is pending.
     */
    private void removeTimeoutListener() {
        if (timeoutListening) {
            Logger.debug(logTag, "removeTimeoutListen " + timeoutMillis);
            timeoutListening = false;
            mainHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Replaces any pending timer, so each new load restarts the full timeoutMillis countdown.
     */
    private void addTimeoutListener() {
        if (released) {
            return;
        }

        if (isJsTimeoutEnabled()) {
            removeTimeoutListener();
            timeoutListening = true;
            Logger.debug(logTag, "addTimeoutListen " + timeoutMillis);
            mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    /**
     * Clears each live bridge's view reference and empties the list, skipping bridges that have
     * already been collected.
     */
    private void detachBridges() {
        Iterator<WeakReference<JsBridge>> iterator = jsBridges.iterator();

        while (iterator.hasNext()) {
            JsBridge jsBridge = iterator.next().get();
            if (jsBridge != null) {
                jsBridge.detach();
            }
            iterator.remove();
        }
    }

    /**
     * Backslashes are doubled first, so the backslashes added before quotes are not doubled again.
     * The result stays inside the single-quoted string built in checkJsFunctionExists.
     */
    private String escapeJs(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Runs scripts in queue order, applying the ifExit rule from queueScript by matching its k:
     * prefix, then empties the queue.
     */
    private void flushPendingScripts() {
        Iterator<Map.Entry<String, String>> iterator;
        if (pendingScripts.isEmpty()) {
            return;
        }

        iterator = pendingScripts.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String js = next.getValue();
            if (key.startsWith("k:ifExit")) {
                evaluateJs(js);
            } else {
                evaluateJavascript(js, null);
            }
        }
        pendingScripts.clear();
    }

    /**
     * Returns the trimmed text before the first parenthesis, or an empty string when there is
     * none; for example, " app.run (x)" gives app.run.
     */
    private String extractFunctionName(String js) {
        int bracketIndex = js.indexOf("(");
        if (bracketIndex < 0) {
            return "";
        }
        return js.substring(0, bracketIndex).trim();
    }

    /**
     * Marks both page and script as failed, cancels the timer, and defers reporting and destroy to
     * onRenderGone via post, so the view is not destroyed inside the engine's callback.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void handleRenderCrash(final RenderProcessGoneDetail detail) {
        if (released || destroyed) {
            return;
        }

        pageLoadState = 2;
        jsLoadState = 2;
        jsReady = false;
        errorMessage = detail.didCrash() ? "render_process_crash" : "render_process_gone";
        removeTimeoutListener();
        removeCallbacks(null);
        post(() -> onRenderGone(detail));
    }
}
