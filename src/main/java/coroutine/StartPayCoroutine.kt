/*
 * Wraps payCoroutine as a coroutine block. The view model, product id, pay way and activity given
 * at construction are passed to it on invoke, while the scope and completion argument are ignored.
 */
package coroutine

import android.app.Activity
import app.alroria.coroutine.payCoroutine
import com.melmedex.app.alroria.vm.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The page's purchase: [payCoroutine] for product [productId] by [payWay] (1 WeChat, 2 Alipay).
 */
class StartPayCoroutine(
    private val viewModel: UserViewModel,
    private val productId: Int,
    private val payWay: Int,
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = payCoroutine(viewModel, productId, payWay, activity)
}
