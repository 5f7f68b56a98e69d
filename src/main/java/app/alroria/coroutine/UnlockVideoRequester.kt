/*
 * Asks the backend to unlock one video by a given unlock type and reports the outcome as a
 * Boolean. The token and shushu id come from the mapped user data and are empty when absent. Only
 * code 0 returns true and bumps a counter in the view model's unlock state; any other code or
 * exception returns false.
 */
package app.alroria.coroutine

import app.api.ApiClient
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.api.model.UnlockVideoBody
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.flow.first

class UnlockVideoRequester(
    private val viewModel: ShortViewModel,
    private val unlockType: Int,
    private val videoId: Int
) {

    suspend fun request(): Boolean {
        try {
            val userInfo = AppDataStore.mappedDataFlow(viewModel.getApplication()).first()
            val token = userInfo?.token ?: ""
            val shushuId = userInfo?.shushuId ?: ""

            val body = UnlockVideoBody(
                type = unlockType,
                thirdVideoId = videoId.toString(),
                shushuId = shushuId
            )

            val response = ApiClient.apiService().unlockVideo(mapOf("token" to token), body)

            LogHelper.vvvd("response:$response token:$token")

            if (response.code == 0) {
                // A copy is changed and reassigned: type 1 adds to shareNum and type 2 to adNum.
                // Other types still return true with no counter change.
                viewModel.unlockVideoState.value = viewModel.unlockVideoState.value.copy().apply {
                    if (unlockType == 1) {
                        shareNum += 1
                    } else if (unlockType == 2) {
                        adNum += 1
                    }
                }
                LogHelper.vvvd("unlockVideo:" + viewModel.unlockVideoState.value)
                return true
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }
}
