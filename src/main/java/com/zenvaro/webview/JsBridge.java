/*
 * Receives JSON messages from page JavaScript through goApp and acts on their action field.
 * documentReady is relayed to the owning JDWebView, finish and openWebView act on the weakly held
 * Activity, goToLogin goes to CookieHelper.webListener, and any other action goes to otherAction.
 * Subclasses extend the behaviour by overriding the empty hooks goAppJson, goAppJsonError and
 * otherAction.
 */
package com.zenvaro.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.Logger;

public class JsBridge {

    /**
     * Weak, so the bridge does not keep a finished Activity alive; finish and openWebView do
     * nothing once it is gone.
     */
    private WeakReference<Activity> activityWeakRef;
    /**
     * Set by JDWebView.registerBridge and cleared by detach on release.
     */
    protected JDWebView webView;

    public JsBridge() {
    }

    public JsBridge(Activity activity) {
        activityWeakRef = new WeakReference<>(activity);
    }

    public JsBridge(JDWebView webView, Activity activity) {
        this.webView = webView;
        activityWeakRef = new WeakReference<>(activity);
    }

    public void detach() {
        this.webView = null;
    }

    /**
     * Called by the page on the JavaScript bridge thread, not the UI thread. goAppJson sees the
     * raw string first, even when it is null.
     */
    @JavascriptInterface
    public void goApp(String str) {

        if (webView != null) {
            Logger.debug(webView.logTag, str);
        } else {
            Logger.debug("jdWebView", str);
        }

        goAppJson(str);


        if (str == null) {
            return;
        }

        JSONObject json;

        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            goAppJsonError(str);
            return;
        }

        // A missing action yields an empty string, which falls through to otherAction.
        String action = json.optString("action");

        if (action.equals("documentReady")) {

            goAppDocumentReady();
            return;

        } else if (action.equals("goToLogin")) {
            goToLogin();


        } else if (action.equals("finish")) {

            Activity activity = activityWeakRef != null ? activityWeakRef.get() : null;
            if (activity == null) {
                return;
            }

            activity.finish();
            return;
        } else if (action.equals("openWebView")) {

            Activity activity = activityWeakRef != null ? activityWeakRef.get() : null;
            if (activity == null) {
                return;
            }

            // Nothing opens unless CookieHelper.clientClass is set; a missing data object throws
            // JSONException, and nothing is started.
            if (CookieHelper.clientClass != null) {
                try {
                    JSONObject data = json.getJSONObject("data");
                    String url = data.optString("url");

                    String title = data.optString("title");

                    // Both an empty title and the literal text null become a null extra.
                    if ("null".equals(title) || "".equals(title)) {
                        title = null;
                    }

                    boolean immersiveStatusBar = data.optBoolean("immersiveStatusBar", false);
                    boolean appHead = data.optBoolean("appHead", true);

                    boolean statusBarLight = data.optBoolean("statusBarLight", true);

                    int immersiveState;

                    // Picks one of four values from appHead and immersiveStatusBar; with the
                    // defaults (appHead true, immersiveStatusBar false) it is -1000.
                    if (appHead) {
                        immersiveState = immersiveStatusBar ? -1001 : -1000;
                    } else {
                        immersiveState = immersiveStatusBar ? -1003 : -1002;
                    }


                    Intent intent = new Intent(activity, CookieHelper.clientClass);

                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("immersiveState", immersiveState);
                    intent.putExtra("statusBarLight", statusBarLight);
                    activity.startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;

        } else {
            otherAction(action , json , str);
        }




    }

    /**
     * Hook called with the raw text when it is not valid JSON.
     */
    public void goAppJsonError(String str ) {
    }

    public void otherAction(String action , JSONObject json, String str) {

    }

    private void goAppDocumentReady() {
        if (webView != null) {
            webView.onDocumentReady();
        }
    }

    public void goAppJson(String str ) {
    }

    private void goToLogin() {

        if (CookieHelper.webListener != null) {
            CookieHelper.webListener.redirect();
        }
    }
}
