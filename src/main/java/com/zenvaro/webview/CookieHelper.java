/*
 * Holds process-wide static configuration for WebViews (classes, flags, handler, URL mapper,
 * listeners, a cookie list) and wraps the CookieManager singleton to write or wipe cookies,
 * calling flush after each change so it reaches persistent storage. The dispatch methods forward
 * WebView events to eventListener; each reads the field once into a local so the null check and
 * the call see the same reference, and swallows any Exception the listener throws so the caller
 * carries on.
 */
package com.zenvaro.webview;

import android.webkit.CookieManager;

import java.util.List;

import app.webevent.PageLoadListener;
import app.webevent.WebEventListener;
import app.webevent.WebHandler;
import app.webevent.WebListener;

/**
 * WebView 全局配置与 Cookie 工具
 */
public class CookieHelper {

	public static Class<?> webViewClass;

	public static Class<?> clientClass;

	public static boolean loggingEnabled;

	public static WebHandler webHandler;

	public static UrlMapper urlMapper;
	public static boolean cookiesEnabled;
	public static boolean debugEnabled;
	public static PageLoadListener pageLoadListener;
	public static WebEventListener eventListener;
	public static WebListener webListener;
	public static List<String> cookieList;

	public static void clearCookies() {
		final CookieManager cookieMgr = CookieManager.getInstance();

		// Passing null as the callback means neither removal reports when it finishes.
		cookieMgr.removeSessionCookies(null);
		cookieMgr.removeAllCookies(null);
		cookieMgr.flush();
	}

	static void dispatchProgress(JDWebView web, String url, int timeoutMillis) {
		WebEventListener listener = eventListener;
		if (listener == null) {
			return;
		}
		try {
			listener.onProgress(web, url, timeoutMillis);
		} catch (Exception ignored) {

		}

	}

	static void dispatchError(JDWebView web, String url, int state, String message) {
		WebEventListener listener = eventListener;
		if (listener == null) {
			return;
		}
		try {
			listener.onError(web, url, state, message);
		} catch (Exception ignored) {

		}
	}

	 static void dispatchFlag(JDWebView web, String url, boolean didCrash) {
		WebEventListener listener = eventListener;
		if (listener == null) {
			return;
		}
		try {
			listener.onFlagChanged(web, url, didCrash);
		} catch (Exception ignored) {

		}
	}

	public static void setCookie(final String url, final String value) {
		final CookieManager cookieMgr = CookieManager.getInstance();

		// Acceptance is enabled on the shared CookieManager, a global setting that stays on after
		// this call returns.
		cookieMgr.setAcceptCookie(true);

		cookieMgr.setCookie(url, value);

		cookieMgr.flush();
	}

	public static void setCookies(final String url, final List<String> cookies) {
		final CookieManager cookieMgr = CookieManager.getInstance();

		cookieMgr.setAcceptCookie(true);

		// An empty list writes nothing but still flushes; a null list throws NullPointerException.
		for (final String cookie : cookies) {
			cookieMgr.setCookie(url, cookie);
		}

		cookieMgr.flush();
	}
}
