package app.ui.screens

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView for an H5 page: JavaScript and DOM storage on, links open inside it, the page starts
 * loading at once.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebViewFactory(context: Context, url: String): WebView = WebView(context).apply {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    webViewClient = WebViewClient()
    loadUrl(url)
}
