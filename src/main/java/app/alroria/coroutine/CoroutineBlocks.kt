package app.alroria.coroutine

import app.coroutine.asSuspend
import com.melmedex.app.alroria.api.model.ShortInfo
import com.melmedex.app.alroria.vm.UserViewModel
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// Blocks that the Java callers launch; each runs the suspend function of its name.

class CashWithdrawCoroutine(
    private val json: String,
    private val viewModel: WebViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = cashWithdrawCoroutine(json, viewModel)
}

class SaveAmountCoroutine(
    private val viewModel: WebViewModel,
    private val amount: Double?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveAmountCoroutine(viewModel, amount)
}

class UserLoadCoroutine(
    private val viewModel: UserViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = userLoadCoroutine(viewModel)
}

/** Opens the drama [info] in the player: the body of [SetVideoDataTask]. Runs on Main. */
suspend fun OpenDrama(info: ShortInfo) {
    asSuspend<Any?, Any?>(SetVideoDataTask(info, null)).invoke(null)
}

/** Shows the login-success toast. Runs on Main. */
suspend fun LoginSuccessToast(viewModel: UserViewModel) {
    asSuspend<Any?, Any?>(LoginSuccessToast(viewModel, null)).invoke(null)
}

/** The watch counts of [VideoCountTracker], applied to [preferences]; toString() is their JSON. */
class VideoCountJson(preferences: androidx.datastore.preferences.core.MutablePreferences, model: WebViewModel) {
    private val json: String = VideoCountTracker(preferences, model, null).invokeSuspend(Unit) as String

    override fun toString() = json
}
