package bbin.mobile.data.api.ralleto

import bbin.mobile.data.api.member.user.EditStatusResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 硬體驗證API
 * */
interface RalleToApi {
    /**
     * 取得領域快捷認證設定開關
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/GetRalleToSwitch")
    fun getRalleToSwitch(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
        @Body body: DomainConfigRequest,
    ) : Observable<GetRalleToSwitchResponse>

    /**
     * 取得帳號快捷認證啟用狀態
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/GetRalleToAccount")
    fun getRalleToAccount(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
    ) : Observable<GetRalleToAccountResponse>

    /**
     * 驗證登入密碼是否正確
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/CheckPassword")
    fun checkPassword(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
        @Body body: CheckPasswordRequest,
    ) : Observable<CheckPasswordResponse>

    /**
     * 編輯快捷認證啟用狀態
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/RalleTo/EditStatus")
    fun editStatus(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
        @Body body: EditStatusRequest,
    ) : Observable<EditStatusResponse>

    /**
     * 驗證登入中硬體快捷認證狀態
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/RalleTo/Verify")
    fun checkVerify(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
        @Body body: CheckVerifyRequest,
    ) : Observable<CheckVerifyResponse>

    /**
     * 取得領域快捷認證設定開關(By Domain 開放域名)
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/GetDomainConfig")
    fun getRalleToSwitchByDomain(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
        @Body body: DomainConfigRequest,
    ) : Observable<DomainConfigResponse>

    /**
     * 確認快捷驗證在此裝置是否有效
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/Device/CheckRalleTo")
    fun checkRalleTo(
        @Header("userid") uid: Int,
        @Header("Sid") sid: String,
    ) : Observable<CheckRalleToResponse>

    /**
     * 重置硬體快捷認證
     * */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/Device/ResetRalleTo")
    fun resetRalleTo(
        @Header("userid") uid: Int,
        @Header("sid") sid: String,
    ) : Observable<ResetRalleToResponse>

}
