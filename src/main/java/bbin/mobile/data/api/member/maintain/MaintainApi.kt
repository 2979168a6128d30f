package bbin.mobile.data.api.member.maintain

import bbin.mobile.extension.utils.AppCtrlUtils.appCtrlGetLanguage
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Maintenance checks run before a wallet or deposit action. Like DepositApi, every call sends the
 * fixed Ekey:mobile header and the caller's userid and sid as headers.
 */
interface MaintainApi {

    // GM 緊急維護 (contentId 4: wallet, 5: payfast)
    @GET("/elibomApi/WebService/AIO6/MaintainManage/GMEmergencyMaintain")
    @Headers("Ekey:mobile")
    fun checkGMEmergencyMaintain(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Query("content_id") contentId: Int,
        @Query("lang") lang: String = appCtrlGetLanguage()
    ): Observable<GMEmergencyMaintainResponse>

    // 平台維護清單
    @POST("/elibomApi/WebService/AIO6/MaintainManage/MaintainByList")
    @Headers("Ekey:mobile")
    fun checkMainainByList(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: GetMaintainByListRequest
    ): Observable<GetMaintainByListResponse>

    // 充值方式維護
    @POST("/elibomApi/WebService/AIO6/MaintainManage/DepositMaintain")
    @Headers("Ekey:mobile")
    fun checkDepositMaintain(
        @Header("userid") userId: Int,
        @Header("sid") sid: String,
        @Body request: DepositMaintainRequest
    ): Observable<DepositMaintainResponse>
}
