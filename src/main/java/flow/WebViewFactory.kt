package flow

import android.annotation.SuppressLint
import android.webkit.WebView
import app.alroria.coroutine.ReportingWebChromeClient
import app.alroria.coroutine.ReportingWebViewClient
import app.api.ApiClient
import com.melmedex.app.alroria.vm.WebViewModel

/**
 * Builds the WebView of [viewModel]: JavaScript on, the reporting clients installed, and the H5
 * page loaded. The page's address is the setting [WEB_URL_PROPERTY] (a system property), by
 * default the page the local API server serves.
 */
class WebViewFactory(private val viewModel: WebViewModel, private val kind: Int) : () -> WebView {

    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(): WebView {
        val webView = WebView(viewModel.getApplication<android.app.Application>())
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = ReportingWebViewClient(viewModel)
        webView.webChromeClient = ReportingWebChromeClient()
        webView.loadUrl(System.getProperty(WEB_URL_PROPERTY) ?: (ApiClient.baseUrl + "index.html"))
        return webView
    }

    companion object {
        const val WEB_URL_PROPERTY = "alroria.web.url"
    }
}
