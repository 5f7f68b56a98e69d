package network

import app.api.ApiClient
import okhttp3.OkHttpClient

/**
 * The app's shared HTTP client, for the players' data sources.
 */
object MetricStore {
    @JvmStatic
    val okHttpClient: Lazy<OkHttpClient> = lazy { ApiClient.okHttpClient }
}
