/*
 * Exposes kotlinx's IO dispatcher as it is and its Default dispatcher wrapped in the scheduling
 * Dispatcher type.
 */
package app.filter;

import kotlinx.coroutines.CoroutineDispatcher;

import scheduling.Dispatcher;

/** kotlinx's IO and Default dispatchers. */
public final class Dispatchers {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
    public static final Dispatcher DEFAULT = new Dispatcher(kotlinx.coroutines.Dispatchers.getDefault());

    private Dispatchers() {
    }
}
