package bbin.mobile.data.api.italking

import io.reactivex.Observable

import bbin.mobile.data.api.home.NewsRequest

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The online customer service of a domain. The tree names no path for it; it sits beside the
 * other user calls under AIO6/UserManage.
 */
interface ITalkingApi {
    @POST("/elibomApi/WebService/AIO6/UserManage/OnlineService")
    @Headers("Ekey:mobile")
    fun getOnlineService(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: NewsRequest
    ): Observable<OnlineServiceResponse>
}
