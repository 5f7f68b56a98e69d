/*
 * Dispatchers.getMain() is read once at class load, and the private constructor prevents
 * instances.
 */
package dispatch;

import kotlinx.coroutines.MainCoroutineDispatcher;

/** kotlinx's main-thread dispatcher. */
public final class MainDispatcherHolder {
    public static final MainCoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getMain();

    private MainDispatcherHolder() {
    }
}
