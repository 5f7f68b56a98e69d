package app.ui

import ads.ecpm.AdHelper
import app.settings.flow.DataFlowSelector
import app.settings.store.AppDataStore
import com.melmedex.app.alroria.ui.MainActivity
import kotlinx.coroutines.flow.first

/**
 * The follow-up ad after the splash: shown when the stored switch of the user's tier (free or VIP)
 * is on, as MainScreen's dismiss handler does.
 */
class FollowUpAdCoroutine(private val activity: MainActivity) {
    suspend fun invoke() {
        val data = AppDataStore.getDataStore2(activity.userViewModel.context).data
        val freeEnabled = DataFlowSelector(data, 12).first() as Boolean
        val vipEnabled = DataFlowSelector(data, 13).first() as Boolean
        val isVip = activity.userViewModel.orderInfo.first().isVip
        if ((isVip && vipEnabled) || (!isVip && freeEnabled)) {
            AdHelper.showAdAuto(activity)
        }
    }
}
