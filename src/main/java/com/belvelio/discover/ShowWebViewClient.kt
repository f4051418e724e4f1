/*
 * Each requested URL is loaded into the calling WebView, and true is returned to mark the request
 * as handled here.
 */
package com.belvelio.discover

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the links of a work's web page inside the detail screen's web view.
 */
class ShowWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
