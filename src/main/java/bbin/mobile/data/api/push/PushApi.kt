/*
 * Retrofit declarations for push-notification endpoints, each returning an RxJava Observable, so a
 * request is sent only when subscribed. Every call carries a fixed Ekey:mobile header plus the
 * caller's userid and sid headers.
 */
package bbin.mobile.data.api.push

import io.reactivex.Observable

import bbin.mobile.data.source.local.basic.PushSwitchEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface PushApi {

    /**
     * Uses the same path as getPushSetting: POST sends new settings and GET reads them, and both
     * replies are parsed as PushSettingResponse.
     */
    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/AIO6/Push/Setting")
    fun setPush(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body body: PushSettingRequest
    ): Observable<PushSettingResponse>

    /**
     * Observable<Any> gives the reply no declared type, so callers get no typed fields from it.
     */
    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/AIO6/Push/Update")
    fun updatePush(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body body: PushRequest
    ): Observable<Any>

    @Headers("Ekey:mobile")
    @retrofit2.http.POST("/elibomApi/WebService/Push/Stop")
    fun stopPush(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body body: PushStopRequest
    ): Observable<Any>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/Push/Setting")
    fun getPushSetting(
        @Header("userid") userId: Int,
        @Header("sid") sid: String
    ): Observable<PushSettingResponse>

    @GET("/elibomApi/WebService/AIO6/Push/History")
    @Headers("Ekey:mobile")
    fun getHistory(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
    ): Observable<PushHistoryResponse>

    /**
     * The reply is parsed straight into PushSwitchEntity from the local data package.
     */
    @GET("/elibomApi/WebService/AIO6/UserManage/PushSwitch")
    @Headers("Ekey:mobile")
    fun getSwitch(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
    ): Observable<PushSwitchEntity>
}
