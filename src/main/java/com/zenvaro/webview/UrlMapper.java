package com.zenvaro.webview;

/**
 * URL 映射器接口
 */
public interface UrlMapper {

	/**
	 * Implementations return the URL to use in place of the given one.
	 */
	String mapUrl(String url);
}
