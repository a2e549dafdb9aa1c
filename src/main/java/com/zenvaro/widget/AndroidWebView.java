/*
 * A WebView that stores a custom WebViewClient and an OnLoadListener through setters and shows a
 * horizontal ProgressBar, created on first use and attached as a child the first time its drawable
 * or progress value is set.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 可附带进度条并保存自定义 WebViewClient 的 WebView
 */
public class AndroidWebView extends WebView {

	private WebViewClient customWebViewClient;

	private ProgressBar progressBar;

	private OnLoadListener onLoadListener;
	private Context context;

	private void ensureProgressBar() {
		if (progressBar == null) {
			progressBar = new ProgressBar(getContext(), null,
					android.R.attr.progressBarStyleHorizontal);
			// WebView is an AbsoluteLayout, so the bar gets absolute params: full width, 5 pixels
			// tall, placed at x 0 and y 0.
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0);
			progressBar.setLayoutParams(params);
		}

	}

	public OnLoadListener getOnLoadListener() {
		return onLoadListener;
	}

	public void setCustomWebViewClient(WebViewClient webViewClient) {
		customWebViewClient = webViewClient;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setProgressDrawable(Drawable drawable) {
		ensureProgressBar();
		progressBar.setProgressDrawable(drawable);
		// Adding a view that already has a parent throws, so the bar is attached only once.
		if (progressBar.getParent() == null) {
			this.addView(progressBar);
		}
	}

	public void setProgressDrawableInt(int progress) {
		ensureProgressBar();
		progressBar.setProgress(progress);
		if (progressBar.getParent() == null) {
			this.addView(progressBar);
		}
	}

	protected AndroidWebView() {
		super(null);
	}

	public interface OnLoadListener {

	}
}
