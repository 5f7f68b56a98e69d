/*
 * Declares the Retrofit endpoints that ApiClient.apiService() turns into a live service. Every
 * call suspends and returns a BaseResponse whose payload may be null, so callers must handle an
 * empty data field. The paths have no leading slash, so Retrofit appends them to the base URL's
 * path; ApiClient.baseUrl always ends in "/" for this reason.
 */
package app.api

import com.melmedex.app.alroria.api.BaseResponse
import com.melmedex.app.alroria.api.model.CashBody
import com.melmedex.app.alroria.api.model.LoginBody
import com.melmedex.app.alroria.api.model.LogoutBody
import com.melmedex.app.alroria.api.model.OrderInfo
import com.melmedex.app.alroria.api.model.PayInfo
import com.melmedex.app.alroria.api.model.PayInfoBody
import com.melmedex.app.alroria.api.model.ReportBody
import com.melmedex.app.alroria.api.model.ShareInfo
import com.melmedex.app.alroria.api.model.ShortDetails
import com.melmedex.app.alroria.api.model.ShortInfo
import com.melmedex.app.alroria.api.model.UnlockVideoBody
import com.melmedex.app.alroria.api.model.UserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The app's HTTP API. The map of each call carries the user's token (and the app version).
 */
interface ApiService {
    /**
     * The login body goes out as JSON through the Gson converter that ApiClient installs.
     */
    @POST("api/user/login")
    suspend fun login(@QueryMap params: Map<String, String>, @Body body: LoginBody): BaseResponse<UserInfo?>

    @POST("api/user/logout")
    suspend fun deregister(@QueryMap params: Map<String, String>, @Body body: LogoutBody): BaseResponse<Any?>

    /**
     * Takes only pid and no parameter map, so the request carries ?pid=<value> alone.
     */
    @GET("api/short/info")
    suspend fun getShortInfo(@Query("pid") pid: String): BaseResponse<List<ShortInfo>?>

    /**
     * The ShareInfo it returns is the same type that ShareParamsBuilder.build reads for a share.
     */
    @GET("api/user/report_login")
    suspend fun reportLogin(@Query("shushu_id") shushuId: String, @Query("user_ip") userIp: String): BaseResponse<ShareInfo?>

    /**
     * Retrofit merges the map's entries and order_id into one query string.
     */
    @GET("api/order/query")
    suspend fun queryOrder(@QueryMap params: Map<String, String>, @Query("order_id") orderId: String): BaseResponse<OrderInfo?>

    @POST("api/order/prepay")
    suspend fun prePay(@QueryMap params: Map<String, String>, @Body body: PayInfoBody): BaseResponse<PayInfo?>

    @POST("api/user/withdraw")
    suspend fun withdraw(@QueryMap params: Map<String, String>, @Body body: CashBody): BaseResponse<Any?>

    /**
     * For example, categoryId 3, page 1 and pageSize 20 add category_id=3, page=1 and page_size=20
     * to the map's entries.
     */
    @GET("api/short/details")
    suspend fun shortDetails(
        @QueryMap params: Map<String, String>,
        @Query("category_id") categoryId: Int,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): BaseResponse<ShortDetails?>

    @POST("api/short/unlock")
    suspend fun unlockVideo(@QueryMap params: Map<String, String>, @Body body: UnlockVideoBody): BaseResponse<Any?>

    @POST("api/report")
    suspend fun report(@QueryMap params: Map<String, String>, @Body body: ReportBody): BaseResponse<Any?>
}
