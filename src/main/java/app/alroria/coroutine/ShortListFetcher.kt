/*
 * Loads one page of short video items for a category and emits it to a flow collector. It reads
 * the token from the mapped data store and requests the view model's current page. On success it
 * stores the returned unlock state and page number in the view model. When draw ads are enabled,
 * feed ad placeholders are mixed into the list. A failed or empty response is tracked in analytics
 * and thrown as an exception, so the collector receives nothing.
 */
package app.alroria.coroutine

import ads.ecpm.AdHelper
import app.api.ApiClient
import app.settings.store.AppDataStore
import cn.thinkingdata.analytics.TDAnalytics
import com.melmedex.app.alroria.api.model.AppConfig
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.ShortDetailsItem
import com.melmedex.app.alroria.vm.ShortViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import org.json.JSONObject

class ShortListFetcher(
    private val viewModel: ShortViewModel,
    private val categoryId: Int,
    private val pageSize: Int,
    private val config: AppConfig?,
    private val orderInfo: OrderInfo?
) {

    suspend fun fetch(collector: FlowCollector<List<ShortDetailsItem>?>) {

        val token = AppDataStore.mappedDataFlow(viewModel.getApplication()).first()?.token ?: ""

        val response = ApiClient.apiService().shortDetails(
            mapOf("token" to token),
            categoryId, viewModel.page, pageSize
        )
        // Logs the milliseconds elapsed since the view model's lastPlayTime.
        LogHelper.vvvd("fetch use time:" + (System.currentTimeMillis() - viewModel.lastPlayTime))

        val result = response.data
        if (response.code == 0 && result != null) {

            // The unlock state is replaced only when the response carries one; a null leaves the
            // old value.
            result.unlockVideo?.apply {
                viewModel.unlockVideoState.value = this
            }
            LogHelper.vvvd("unlockVideo:" + result.unlockVideo)

            // Null entries are dropped before ad placeholders are placed, so the index count
            // covers real items only.
            var list = result.list.filterNotNull()

            if (
                AdHelper.isDrawAdEnabled(config, orderInfo)
            ) {
                // An ad placeholder follows every third item, but never the last one
                val tempInsertAdList: MutableList<ShortDetailsItem> = arrayListOf()
                // With 7 items, placeholders follow indexes 2 and 5; with 6 items, index 5 is
                // last, so only index 2 gets one. Each placeholder id is its item's hashCode.
                list.forEachIndexed { index,  item ->
                    tempInsertAdList += when{
                        (index + 1) % 3 == 0 && index < list.size -1 -> listOf( item , ShortDetailsItem(
                            isFeedAd = true ,
                            id = item.hashCode()
                        ))
                        else -> listOf(item)
                    }
                }
                list = tempInsertAdList
            }

            // The page is stored before emitting, so the next fetch requests result.page.
            viewModel.page = result.page
            collector.emit(list)
        } else {
            val properties = JSONObject().apply {
                put("msg", "code=${response.code} data=null")
            }
            try {
                TDAnalytics.track("chapter_list_req_fail", properties)
            } catch (e: Exception) {
                // analytics failures are ignored
            }
            LogHelper.vvvd("code=${response.code} data=null")
            // Any non-zero code or null data ends here, after the analytics event, as an exception
            // for the caller.
            throw Exception("http error")
        }
    }
}
