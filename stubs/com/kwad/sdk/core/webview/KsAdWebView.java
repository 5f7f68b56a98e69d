// Stand-in for the Kuaishou ad SDK's ad web view.
package com.kwad.sdk.core.webview;

import android.content.Context;
import android.webkit.WebView;

public class KsAdWebView extends WebView {
    public KsAdWebView(Context context) {
        super(context);
    }
}
