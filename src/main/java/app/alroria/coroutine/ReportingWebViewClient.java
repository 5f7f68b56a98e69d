/*
 * WebViewClient that drives the view model's loading flag from page start and finish. It reloads
 * failing loads of index.html or 192.168.1 addresses up to three times and reports load errors to
 * analytics as h5_error events. The retry count lives in WebViewModel.loadCount and is shared by
 * every error of that view model; nothing here resets it. Certificate errors cancel the load.
 */
package app.alroria.coroutine;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.thinkingdata.analytics.TDAnalytics;

import com.melmedex.app.alroria.vm.WebViewModel;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class ReportingWebViewClient extends WebViewClient {
    public final WebViewModel viewModel;

    public ReportingWebViewClient(WebViewModel webViewModel) {
        super();
        this.viewModel = webViewModel;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageStarted sets the flag and this clears it, so the flag spans one load.
        this.viewModel.loading.setValue(Boolean.FALSE);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.viewModel.loading.setValue(Boolean.TRUE);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            super.onReceivedError(view, request, error);
            JSONObject json = new JSONObject();
            // WebResourceError getters need API 23. Below that, the JSON stays empty and an
            // h5_error event with no fields is still tracked.
            if (Build.VERSION.SDK_INT >= 23) {
                // Matching is by substring of the URL text. A null request turns into the text
                // "null" and matches neither pattern.
                if (StringsKt.contains(String.valueOf(request != null ? request.getUrl() : null), "index.html", false) || StringsKt.contains(String.valueOf(request != null ? request.getUrl() : null), "192.168.1", false)) {
                    WebViewModel webViewModel = this.viewModel;
                    // Reload the page up to three times before giving up
                    if (webViewModel.loadCount < 3) {
                        if (view != null) {
                            view.reload();
                        }
                        // The count rises even when view is null and nothing was reloaded.
                        webViewModel.loadCount++;
                    } else {
                        json.put("error", "index.html retry 3 times load failed");
                    }
                }
                // The exhausted-retries message, when set, is kept as the error reported.
                if (!json.has("error")) json.put("error", "errCode=" + (error != null ? Integer.valueOf(error.getErrorCode()) : null) + " description=" + (error != null ? error.getDescription() : null));
            }
            try {
                // Tracked for every error, including ones that were just retried. Tracking
                // failures are ignored.
                TDAnalytics.track("h5_error", json);
            } catch (Exception e) {}
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Refuse to load pages whose certificate failed validation
        if (handler != null) {
            handler.cancel();
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
