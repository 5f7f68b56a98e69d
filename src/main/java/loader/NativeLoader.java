package loader;

import java.io.Closeable;

import callbacks.Callback;

/**
 * Helpers of the native-library loader: its logger and a quiet close.
 */
public final class NativeLoader {
    public Callback log = new Callback(0);

    public void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
