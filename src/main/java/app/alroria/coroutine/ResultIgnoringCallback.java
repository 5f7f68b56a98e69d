/*
 * Value callback that casts each received value to String and discards it.
 */
package app.alroria.coroutine;

import android.webkit.ValueCallback;

public final class ResultIgnoringCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
    }
}
