/*
 * Both callbacks default to empty bodies, so implementers override only the ones they need.
 */
package app.webevent

import android.view.View
import android.webkit.WebChromeClient

interface CustomViewListener {
    fun onShowCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback) {}

    fun onHideCustomView() {}
}
