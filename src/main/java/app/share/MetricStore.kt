package app.share

import android.content.Context
import android.content.ContextWrapper

/**
 * The application context, reporting [packageName] as its package to the WeChat API.
 */
class MetricStore(base: Context, private val packageName: String) : ContextWrapper(base) {
    override fun getPackageName(): String = packageName
}
