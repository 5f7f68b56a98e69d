/*
 * WebChromeClient that reports JavaScript console errors from a WebView to analytics as an
 * h5_error event, then falls through to the default console handling.
 */
package app.alroria.coroutine;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONObject;

public final class ReportingWebChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        try {
            // Null messages and levels other than ERROR skip reporting. The null check also guards
            // the accessors used below.
            if ((consoleMessage != null ? consoleMessage.messageLevel() : null) == ConsoleMessage.MessageLevel.ERROR) {
                JSONObject json = new JSONObject();
                json.put("error", "Line: " + consoleMessage.lineNumber() + " SourceId: " + consoleMessage.sourceId() + ' ' + consoleMessage.message());
                try {
                    // Tracking failures are swallowed, so the callback still returns the default
                    // result.
                    TDAnalytics.track("h5_error", json);
                } catch (Exception e) {}
            }
            return super.onConsoleMessage(consoleMessage);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
