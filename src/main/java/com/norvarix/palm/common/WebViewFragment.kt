/*
 * Builds a web page inside a fragment and connects it to the host screen through three small
 * listener interfaces. afterInstanceView sets up the settings, a JavaScript bridge named android,
 * the page-start and progress callbacks and a confirm dialog, then loads the url argument last, so
 * every hook is in place before the first callback. Hosts register listeners with the setters.
 * Back navigation goes through goBack, which walks the page history before handing control to an
 * OnGoBackListener.
 */
package com.norvarix.palm.common

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseFragment

/**
 * A web page in a fragment: argument "url" is the page, "showProgressBar" (default true) shows the
 * loading bar. Used by the web screen, the shop tab, the marketing pop-up and the payment result.
 */
class WebViewFragment : BaseFragment() {
    private lateinit var webView: WebView
    /**
     * Both listeners are nullable; callbacks that fire before a setter is called are dropped by
     * the ?. calls.
     */
    private var onCloseTitleBarListener: OnCloseTitleBarListener? = null
    private var onLoadListener: OnLoadListener? = null

    /** Called when the page history has nothing left to go back to. */
    interface OnGoBackListener {
        fun onGoBack()
    }

    interface OnCloseTitleBarListener {
        fun close()
    }

    interface OnLoadListener {
        fun onLoad(url: String)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_webview

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun afterInstanceView() {
        webView = requireView().findViewById(R.id.webView)
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progressBar)
        // Only an explicit false hides the bar: with no arguments bundle the expression is null,
        // and with no key it is true, so in both cases the bar stays.
        if (arguments?.getBoolean("showProgressBar", true) == false) {
            progressBar.visibility = View.GONE
        }
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The page may ask the native screen to hide its title bar.
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun closeTitleBar() {
                // Methods marked @JavascriptInterface run on a WebView background thread, so the
                // listener call is posted to the view's UI thread.
                webView.post { onCloseTitleBarListener?.close() }
            }
        }, "android")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // Fires for each page navigation that starts, not only the first load, so the
                // listener may see several URLs over the fragment's life.
                onLoadListener?.onLoad(url)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // Once the bar is hidden at 100 nothing shows it again, so later navigations in
                // the same fragment update an invisible bar.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                }
            }

            // Returning true tells WebView this code handles the confirm, so the page waits on
            // result. setCancelable(false) keeps the dialog from closing without one of the two
            // buttons, which would leave result unanswered.
            override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                AlertDialog.Builder(requireActivity())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, JsConfirmPositiveListener(result))
                        .setNegativeButton(android.R.string.cancel, JsConfirmNegativeListener(result))
                        .setCancelable(false)
                        .show()
                return true
            }
        }
        // Loaded last, after all clients are set; a missing url argument loads an empty string.
        webView.loadUrl(arguments?.getString("url") ?: "")
    }

    fun setOnCloseTitleBarListener(listener: OnCloseTitleBarListener) {
        onCloseTitleBarListener = listener
    }

    fun setOnLoadListener(listener: OnLoadListener) {
        onLoadListener = listener
    }

    /** Steps back in the page; with no history left the screen closes. */
    fun goBack() {
        // The default back action finishes the host activity once no page history is left; when
        // the fragment is detached, activity is null and nothing happens.
        goBack(object : OnGoBackListener {
            override fun onGoBack() {
                activity?.finish()
            }
        })
    }

    fun goBack(onGoBackListener: OnGoBackListener) {
        // The isInitialized check covers a back press that comes before afterInstanceView; without
        // it, reading webView would throw UninitializedPropertyAccessException.
        if (this::webView.isInitialized && webView.canGoBack()) {
            webView.goBack()
        } else {
            onGoBackListener.onGoBack()
        }
    }
}
