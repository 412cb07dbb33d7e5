/*
 * Holds one shared instance carrying an optional chrome client, web client and bundle hook, and
 * defines base client classes for a WebView. WebClient turns on JavaScript and DOM storage when
 * asked, resets the page state at each page start, and swaps in a no-network view when a
 * main-frame load fails. It also keeps every link inside the same WebView. ChromeClient pushes
 * load progress and page titles into sibling views inside the WebView's LinearLayout parent.
 */
package app.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.children
import com.calvoto.wheel.R
import pagestate.PageState

class WebViewSetup {
    companion object {

        fun getInstance(): WebViewSetup {
            return SingletonHolder.shared
        }
    }

    /**
     * The Kotlin object creates its instance once, on first access, so every getInstance call
     * returns the same one.
     */
    object SingletonHolder {
        val shared = WebViewSetup()
    }

    /**
     * These stay null until callers assign them.
     */
    var chromeClient: ChromeClient? = null
    var webClient: WebClient? = null
    var bundleHook: BundleHook? = null

    interface BundleHook {
        fun provideArguments(arguments: Bundle?): Bundle?
    }

    open class WebClient : WebViewClient() {
        @SuppressLint("SetJavaScriptEnabled")
        fun configureSettings(webView: WebView) {
            with(webView) {
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                }
            }
        }

        private var errorView: View? = null

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The PageState for this view is reset at each page start, before any error from the
            // new load can show the error view.
            PageState.of(view).reset()
        }

        override fun onReceivedError(
                view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Only a failed main document is replaced; a failed image or script leaves the page
            if (request?.isForMainFrame == false) return
            // The error view is inflated once; a click on it reloads the page
            if (errorView == null) {
                // Inflated without a parent; PageState decides where it is placed.
                errorView = View.inflate(view.context, R.layout.layout_no_network, null)
                errorView?.setOnClickListener { view.reload() }
            }
            val pageManager = PageState.of(view)
            pageManager.showView(errorView!!)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Only URLs ending in ".png" get this: the scrollbars are hidden and a script paints
            // the body white.
            if (url.endsWith(".png")) {
                view.isHorizontalScrollBarEnabled = false // 取消水平滚动
                view.isVerticalScrollBarEnabled = false // 取消竖直滚动
                view.loadUrl("javascript:" + "function setBackground(){document.getElementsByTagName('body')[0].style.background='#ffffff'};setBackground();")
            }
        }

        /**
         * Every URL is loaded in this same WebView, and returning true stops the system from
         * handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = view.run {
            loadUrl(url)
            true
        }
    }


    open class ChromeClient : WebChromeClient() {

        // Drives the first ProgressBar next to the WebView inside its LinearLayout parent
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            // Only a direct LinearLayout parent is searched, and only its first ProgressBar is
            // updated before the return.
            val parent = webView.parent
            if (parent is LinearLayout) {
                parent.children.forEach {
                    if (it is ProgressBar) {
                        with(it) {
                            progress = newProgress
                            // At 100 the bar is hidden, while 0 to 99 keep it visible.
                            if (newProgress > 99) {
                                visibility = View.GONE
                            } else {
                                visibility = View.VISIBLE
                            }
                        }
                        return
                    }
                }
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            val parent = view?.parent
            if (parent is LinearLayout) {
                val textView: TextView? = parent.findViewById(R.id.action_title)
                // The title is written only into an empty text view, so a title already there,
                // including one from an earlier page, is kept.
                if (textView != null && TextUtils.isEmpty(textView.text)) {
                    textView.text = title
                }
            }
            super.onReceivedTitle(view, title)
        }
    }
}
