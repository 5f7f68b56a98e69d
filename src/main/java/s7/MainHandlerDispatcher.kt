/*
 * Builds a coroutine dispatcher over an asynchronous Handler on the main looper, once, during
 * class initialisation. asyncHandler picks how to build that handler by API level, and
 * dispatcherOf wraps it. The init block stores the result in main, which stays null when creation
 * failed.
 */
package s7

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import app.report.ResultFailures
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlerDispatcher {

    @JvmField
    val main: HandlerDispatcher?

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any Throwable from creating the handler goes to ResultFailures.createFailure, so class
        // initialisation does not fail.
        val handler: Any? = try {
            dispatcherOf(asyncHandler(Looper.getMainLooper()))
        } catch (error: Throwable) {
            ResultFailures.createFailure(error)
        }
        // Main-thread dispatcher, or null when the handler could not be created
        main = (if (handler is v6.Failure) null else handler) as HandlerDispatcher?
    }

    // The main dispatcher that runs on the given handler.
    @JvmStatic
    fun dispatcherOf(handler: Handler): Any = handler.asCoroutineDispatcher()

    @JvmStatic
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun asyncHandler(looper: Looper): Handler {
        // From API 28, the static Handler.createAsync is looked up and invoked by reflection, and
        // its result is cast straight to Handler.
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            val handler = method.invoke(null, looper)
            return handler as Handler
        }
        val constructor: Constructor<Handler>
        try {
            // Below API 28, the three-argument constructor is used, and its final true flag makes
            // the handler's messages asynchronous. If that constructor is absent, a plain Handler
            // on the same looper is returned instead.
            constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
