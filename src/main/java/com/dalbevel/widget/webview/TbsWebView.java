/*
 * Wraps the SDK web view with fixed settings, a page client and a chrome client that track one
 * load at a time and report its outcome through pageListener. Each non-blank page start resets
 * loadState to 0 and arms a delayed timeout task. Error callbacks raise loadState to 2 or 3, and
 * onPageFinished turns that state into onLoadError or onPageLoaded. The timer is cancelled by
 * confirmJsLoaded, loadBlank or a failed finish, so a page that loads cleanly but never confirms
 * still gets onJsTimeout. Navigation is filtered by scheme and optionally by domain suffixes from
 * CookieHelper.
 */
package com.dalbevel.widget.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.zenvaro.webview.ProgressView;
import com.zenvaro.webview.CookieHelper;
import app.util.Logger;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbsWebView extends WebView {
    /**
     * 页面加载监听
     */
    public TbsPageListener pageListener;
    /**
     * WebChrome的监听
     */
    public TbsChromeListener chromeListener;
    /**
     * 超过这个时间的情况下提示用户加载失败
     */
    public int jsTimeout = 15 * 1000;
    /**
     * 是否开启超时监控,null 代表用全局设置项
     */
    public Boolean jsTimeoutEnabled = null;
    /**
     * 是否开启缓存拦截，null 代表用全局设置
     */
    public Boolean interceptEnabled = null;

    /**
     * 是否启用域名校验
     */
    public Boolean domainCheckEnabled = null;

    /**
     * Load phase of the current page: -1 before any start, 0 once started, 1 after a clean finish,
     * 2 after a main-frame HTTP error and 3 after a network error; onPageFinished treats anything
     * above 1 as failure.
     */
    int loadState = -1;
    private final String logTag = "TbsWebView";
    /**
     * Created lazily by ensureProgressView and driven by onProgressChanged; it stays null until
     * setProgressbarColor is called, so by default no bar is shown.
     */
    ProgressView progressView;
    /**
     * Reset to null on each page start; set to "http" for main-frame HTTP errors and to the
     * platform's text by the legacy error callback, while the request-based error callback leaves
     * it null.
     */
    private String errorDescription;

    /**
     * One Runnable instance is kept so that removeCallbacks cancels exactly the task that
     * postDelayed queued.
     */
    private final Runnable timeoutTask = this::onJsTimeout;

    /**
     * Settings and both clients are installed during construction; the listener fields are read
     * when each callback fires, so they can be assigned at any time afterwards.
     */
    public TbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void startTimeoutListen() {
        Logger.d(logTag, "isJsTimeoutEnable():" + isJsTimeoutEnabled());
        if (isJsTimeoutEnabled()) {
            Logger.d(logTag, "addTimeoutListen: " + jsTimeout);
            // Any pending timer is cancelled first, so a redirect or reload restarts the countdown
            // instead of queueing a second timeout.
            removeCallbacks(timeoutTask);
            postDelayed(timeoutTask, jsTimeout);
        }
    }

    private void initSettings() {
        getSettings().setSupportZoom(false);//不支持缩放
        getSettings().setTextZoom(100);
        getSettings().setSavePassword(false);
        getSettings().setAllowFileAccess(false);//禁止访问文件
        getSettings().setBuiltInZoomControls(false);
        // 支持javascript
        getSettings().setJavaScriptEnabled(true);
        // 设置可以支持localStorage
        getSettings().setDomStorageEnabled(true);

        getSettings().setPluginState(WebSettings.PluginState.ON);// 设置插件

        // 支持视频自动播放
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        // HTTPS pages load no scripts over HTTP, but still show pictures and media from the http courseware hosts.
        getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d(logTag, "onPageFinished:" + url);
                // Any error recorded since onPageStarted (state 2 or 3) makes this finish a
                // failure; a repeated finish after a clean one sees state 1 and reports nothing.
                if (loadState > 1) {
                    if (isJsTimeoutEnabled()) {
                        Logger.d(logTag, "removeCallbacks()-- " + loadState);
                        //error加载情况下移除超时监听
                        removeCallbacks(timeoutTask);
                    }
                    if (pageListener != null) {
                        pageListener.onLoadError(loadState, errorDescription);
                    }
                } else if (loadState == 0) {
                    loadState = 1;
                    if (pageListener != null) {
                        pageListener.onPageLoaded();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Logger.d(logTag, "onPageStarted:" + url);
                // Blank loads, such as the one from loadBlank, do not arm the timeout, but they
                // still reset loadState, so their finish reports onPageLoaded.
                if (!"about:blank".equals(url)) {
                    startTimeoutListen();
                }
                loadState = 0;
                errorDescription = null;
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                        WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Subresource failures are ignored, and only a main-frame failure marks the load
                // as failed. This path does not set errorDescription, so onLoadError receives null
                // unless the legacy callback also ran.
                if (webResourceRequest.isForMainFrame()) {
                    Logger.d(logTag, webResourceError.getDescription());
                    loadState = 3;
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                if (webResourceRequest.isForMainFrame()) {
                    loadState = 2;
                    errorDescription = "http";
                    Logger.d(logTag, "onReceivedHttpError:");
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // The handler may return a platform response for the URL. Its MIME type, encoding
                // and data stream are copied into the SDK's response type, and a null result falls
                // through to normal network loading.
                if (isInterceptEnabled()) {
                    String uri = webResourceRequest.getUrl().toString();
                    android.webkit.WebResourceResponse cachedResponse = CookieHelper.webHandler.intercept(uri, webView.getContext());
                    if (cachedResponse != null) {
                        return new WebResourceResponse(cachedResponse.getMimeType(), cachedResponse.getEncoding(), cachedResponse.getData());
                    }
                }
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d(logTag, "shouldOverrideUrlLoading:" + url);
                //处理非http协议
                if (!url.startsWith("https") && !url.startsWith("http") && !url.startsWith("ftp")) {
                    try { // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (CookieHelper.pageLoadListener != null) {
                            CookieHelper.pageLoadListener.onOpenAppFailed(url);
                        }
                    }
                    return true;
                }
                // URLs under this payment host prefix are reloaded with an explicit Referer
                // header, and the default navigation is cancelled.
                if (url.startsWith("https://wx.tenpay.com/")) {//手动设置referer
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://m.lesson.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                // With the check off, every http or ftp URL that reaches here loads normally.
                if (!isDomainCheckEnabled()) {
                    return false;
                }
                //处理http确保不包含其他域名才能打开
                List<String> domains = CookieHelper.cookieList;
                // With the check on but no allowed domains, every remaining navigation is blocked
                // after onDomainListEmpty is called.
                if (domains == null || domains.isEmpty()) {
                    //未设置非法拦截时的，认为不符合拦截
                    if (CookieHelper.pageLoadListener != null) {
                        CookieHelper.pageLoadListener.onDomainListEmpty();
                    }
                    return true;
                }
                String domain;
                try {
                    // A leading dot makes the match below work on whole labels. Host m.a.example
                    // becomes .m.a.example, which ends with .a.example and passes for entry
                    // a.example, while host evila.example becomes .evila.example and does not
                    // pass.
                    domain = "." + new URL(url).getHost();
                } catch (Exception e) {
                    e.printStackTrace();//URL格式不合法时拦截
                    return true;
                }

                boolean isValid = false;
                // Entry a.example also matches the bare host a.example, because .a.example ends
                // with itself.
                for (String dname : CookieHelper.cookieList) {
                    if (domain.endsWith("." + dname)) {
                        isValid = true;
                        break;
                    }
                }
                if (isValid) {
                    return false;
                }
                // When no entry matched, the listener gets the dotted host, for example
                // .evil.example, and navigation is cancelled.
                if (CookieHelper.pageLoadListener != null) {
                    CookieHelper.pageLoadListener.onAccessForbidden(domain);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Unlike the request-based callback, this legacy error callback has no main-frame
                // test, so any error it reports marks the load failed and keeps the description.
                loadState = 3;
                errorDescription = description;
                Logger.d(logTag, "onReceivedError:" + description);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            // Each JS dialog and the file chooser go to chromeListener when it is set, and its
            // return value is handed back to the SDK; otherwise the default handling runs.
            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                if (chromeListener != null) {
                    return chromeListener.onJsAlert(webView, s, s1, jsResult);
                } else {
                    return super.onJsAlert(webView, s, s1, jsResult);
                }
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                if (chromeListener != null) {
                    return chromeListener.onJsConfirm(webView, s, s1, jsResult);
                } else {
                    return super.onJsConfirm(webView, s, s1, jsResult);
                }
            }

            @Override
            public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
                if (chromeListener != null) {
                    return chromeListener.onJsPrompt(webView, s, s1, s2, jsPromptResult);
                } else {
                    return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                if (progressView != null) {
                    // At 100 the bar hides. Any lower value shows it again if hidden and sets the
                    // level, so a new load after completion makes it visible again.
                    if (progress == 100) {
                        progressView.setVisibility(GONE);
                    } else {
                        if (progressView.getVisibility() == GONE) {
                            progressView.setVisibility(VISIBLE);
                        }
                        progressView.setProgress(progress);
                    }
                }
                // Progress and title are forwarded to the listener and are still passed to the
                // default implementation.
                if (chromeListener != null) {
                    chromeListener.onProgressChanged(webView, progress);
                }
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                if (chromeListener != null) {
                    chromeListener.onReceivedTitle(webView, s);
                }
                super.onReceivedTitle(webView, s);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                if (chromeListener != null) {
                    return chromeListener.onShowFileChooser(webView, valueCallback, fileChooserParams);
                } else {
                    return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
                }
            }
        });
    }

    /**
     * Detaches the chrome client, the download listener and the JavaScript bridge named android.
     * The page client and any pending timeout stay in place.
     */
    public void release() {
        setWebChromeClient(null);
        setDownloadListener(null);
        removeJavascriptInterface("android");
    }


    /**
     * Cancels the pending timeout and posts the success notice to this view's message queue, so
     * onJsLoaded runs on the thread that handles the view's messages even when this is called from
     * another thread.
     */
    public void confirmJsLoaded() {
        removeCallbacks(timeoutTask);
        post(this::notifyLoadSuccess);
    }

    private void notifyLoadSuccess() {
        Logger.d(logTag, "load success from js ");
        if (pageListener != null) {
            pageListener.onJsLoaded();
        }
    }

    /**
     * JS未在超时时间内回调时通知监听
     */
    private void onJsTimeout() {
        Logger.d(logTag, "js not call timeout: " + jsTimeout);
        if (pageListener != null) {
            pageListener.onJsTimeout(jsTimeout);
        }
    }


    public void setProgressbarColor(final int color) {
        // The bar is created on first use and added as a child only while it has no parent, so
        // repeated calls only change the color.
        ensureProgressView();
        progressView.setColor(color);
        if (progressView.getParent() == null) {
            addView(progressView);
        }
    }

    private void ensureProgressView() {
        if (progressView == null) {
            progressView = new ProgressView(getContext());
            // Full width and 10 pixels high, pinned at position (0, 0) at the top-left of the web
            // view's absolute layout.
            progressView.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    10, 0, 0));
        }
    }

    /**
     * An explicit per-view value wins; null falls back to the static CookieHelper.debugEnabled
     * flag.
     */
    public boolean isDomainCheckEnabled() {
        if (domainCheckEnabled != null) {
            return domainCheckEnabled;
        }
        return CookieHelper.debugEnabled;
    }

    /**
     * @return 当前超时时间检测是否开启？
     */
    public boolean isJsTimeoutEnabled() {
        // The per-view value wins; null falls back to CookieHelper.cookiesEnabled.
        if (jsTimeoutEnabled != null) {
            return jsTimeoutEnabled;
        }
        return CookieHelper.cookiesEnabled;
    }

    public boolean isInterceptEnabled() {
        // Interception is always off without a handler, whatever the per-view value says.
        // Otherwise the per-view value wins, and null falls back to CookieHelper.loggingEnabled.
        if (CookieHelper.webHandler == null) {
            return false;
        }
        if (interceptEnabled != null) {
            return interceptEnabled;
        }
        return CookieHelper.loggingEnabled;
    }

    /**
     * 假加载，用于取消当前正在加载的页面
     */
    public void loadBlank() {
        // The timer is cleared here because onPageStarted does not restart it for about:blank.
        // Without this, a timeout armed for the abandoned page could still fire.
        removeCallbacks(timeoutTask);
        loadUrl("about:blank");
    }


}
