/*
 * Gathers several unrelated callbacks behind one (Any?) -> Any? type, where mode fixes how first,
 * second and third are cast and used. invoke(arg) handles the prompt result, navigation graph
 * setup and tap handling, and it forwards the other modes to invoke(cause). invoke(cause) either
 * removes a pre-draw listener or passes an undelivered element to a handler and reports what that
 * handler throws. Every cast assumes the mode matches the captured values, and a mismatch throws
 * ClassCastException.
 */
package ui.nav

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.channel.ChannelSegmentLink
import app.channel.ChannelSegments
import app.device.CoroutineErrors
import app.device.UndeliveredCheck
import app.ui.ComposableRouteContent
import app.ui.NavTransitionLambda
import app.ui.AgreeProtocolsCoroutine
import app.ui.UserAgreementRoute
import com.melmedex.app.alroria.tools.ExoManager
import com.melmedex.app.alroria.ui.MainActivity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.FloatRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback: the mode selects how the three captured values are used.
class NavHostLambda(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    fun invoke(cause: Throwable?) {
        when (mode) {
            0 -> {
                val sizeProvider = first as ViewSizeProvider
                val observer = second as ViewTreeObserver
                val listener = third as PreDrawSizeListener
                // A ViewTreeObserver that is no longer alive throws when modified, so the listener
                // is removed from the view's current observer instead.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    sizeProvider.view.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
            // Mode 4 hands an undelivered element (first) to the channel's handler and reports what
            // it throws against the context (third).
            4 -> if (first !== ChannelSegments.SENTINEL) {
                val elementHandler = (second as ChannelSegmentLink).elementHandler!!
                com.bytedance.sdk.dp.core.act.c.z(third)
                val exception = UndeliveredCheck.callUndelivered(elementHandler, first, null)
                if (exception != null) {
                    CoroutineErrors.handle(third as CoroutineContext, exception)
                }
            }
            else -> {
                // This branch runs for any mode other than 0 and 4. Here second is the element
                // passed to the handler in first, and any exception the handler throws is reported
                // against the context in third.
                val handler = first as (Any?) -> Unit
                val context = third as CoroutineContext
                val exception = UndeliveredCheck.callUndelivered(handler, second, null)
                if (exception != null) {
                    CoroutineErrors.handle(context, exception)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> invoke(arg as Throwable?)
            // True launches the agreement coroutine in the captured scope; false closes the
            // activity.
            1 -> if (arg as Boolean) {
                (first as CoroutineScope).launch(
                    block = AgreeProtocolsCoroutine(second as MainActivity, third as MutableState<Boolean>, null)
                )
            } else {
                (second as MainActivity).finish()
            }
            2 -> {
                val builder = arg as NavGraphBuilder
                val activity = first as MainActivity
                val contentView = second as FrameLayout
                val navHostController = third as NavHostController
                // Registers three routes; both fixed routes share one content composable, told
                // apart by its last argument.
                builder.composable("WebApp") {
                    ComposableRouteContent(activity, contentView, navHostController, 0)
                }
                builder.composable("DramaPlay") {
                    ComposableRouteContent(activity, contentView, navHostController, 1)
                }
                // The {type} placeholder is declared as a navigation argument so it is taken from
                // the route.
                builder.composable(
                    "WebUrl/{type}",
                    arguments = listOf(navArgument("type", NavTransitionLambda.typeArgument)),
                ) {
                    UserAgreementRoute(contentView, navHostController)
                }
            }
            3 -> {
                val offset = arg as Offset
                (second as State<ExoManager>).value.onTap()
                (third as MutableState<Boolean>).value = true
                (first as FloatRef).element = offset.x
            }
            4 -> invoke(arg as Throwable?)
            else -> invoke(arg as Throwable?)
        }
        // Always returns Unit, since every mode is used only for its effects.
        return Unit
    }
}
