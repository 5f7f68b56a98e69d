package app.api

import json.GsonProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The API client. Its base URL is the setting [BASE_URL_PROPERTY] (a system property), by default
 * the local API server on this machine.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "alroria.api.url"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8765/"

    @JvmStatic
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    @Volatile
    private var current: Pair<String, ApiService>? = null

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.let {
            if (it.endsWith("/")) it else "$it/"
        } ?: DEFAULT_BASE_URL

    /** The service for the current base URL. */
    @JvmStatic
    @Synchronized
    fun apiService(): ApiService {
        val url = baseUrl
        current?.let { if (it.first == url) return it.second }
        val service = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.gson))
            .build()
            .create(ApiService::class.java)
        current = url to service
        return service
    }
}
