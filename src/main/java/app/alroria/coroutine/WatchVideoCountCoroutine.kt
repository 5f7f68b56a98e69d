package app.alroria.coroutine

import androidx.datastore.preferences.core.MutablePreferences
import com.melmedex.app.alroria.vm.WebViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 观看次数回调协程。
 *
 * 在 IO 线程执行 [VideoCountJson]，
 * 其结果作为参数传给前端（WebView）侧的 watchVideoCountCallback 回调。
 *
 * @param model WebView ViewModel，用于调用 JS 回调。
 * @param req 可变偏好数据，传递给 [VideoCountJson]。
 */
suspend fun watchVideoCountCoroutine(model: WebViewModel, req: MutablePreferences){
    // Only the VideoCountJson construction runs on IO; the script call below runs on the caller's
    // dispatcher.
    val countJson = withContext(Dispatchers.IO){
        VideoCountJson(req, model)
    }

    // The result is inserted through its toString() as the JS argument.
    model.evaluateScript("watchVideoCountCallback","watchVideoCountCallback(${countJson})")
}
