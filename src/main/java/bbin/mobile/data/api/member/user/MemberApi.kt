/*
 * Declares the member-account HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation and each method issues one request. Every method adds the static header Ekey:
 * mobile. All but getMemberWebviewUrl identify the member through the userid and sid query
 * parameters. Request bodies and responses go through the Retrofit converter; response classes
 * carry Gson SerializedName mappings. Each call returns an RxJava Observable, except
 * getCommonInfo, which returns a Single; with the RxJava call adapter, a non-2xx reply arrives as
 * an error rather than as a value.
 */
package bbin.mobile.data.api.member.user

import bbin.mobile.data.api.common.CommonRequest
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MemberApi {

    /**
     * Fetches member info with a POST whose identity is split between the userid/sid query
     * parameters and a CommonRequest JSON body. The leading slash makes Retrofit resolve the path
     * from the host root, ignoring any path segment in the base URL.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/GetUserInfo")
    fun getUserInfo(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: CommonRequest
    ): Observable<MemberResponse>

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path,
     * unlike most endpoints here; both forms reach the same place only when the base URL has no
     * path beyond the host. The POST has no body. The two timeout strings are ordinary query
     * values filled by Kotlin defaults, so an omitted pair yields
     * ReadTimeout=120000&ConnectTimeout=30000. Nothing in this interface applies them to the HTTP
     * client.
     */
    @Headers("Ekey:mobile")
    @POST("elibomApi/WebService/BankManage/CheckBankSet")
    fun getMemberBankSet(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Query("ReadTimeout") readTimeout: String = "120000",
        @Query("ConnectTimeout") connectTimeout: String = "30000"
    ): Observable<CheckBankSetResponse>

    /**
     * Changes a bank account's status from an EditStatusRequest body. The reply type,
     * EditStatusResponse, is shared with editBankAccount, so changing that class affects both
     * calls.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/BankManage/Account/EditStatus")
    fun editBankStatus(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: EditStatusRequest
    ): Observable<EditStatusResponse>

    /**
     * Edits bank account details and reuses EditStatusResponse as its result. Callers therefore
     * read the outcome of an edit through the same fields as a status change.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/BankManage/Account/Edit")
    fun editBankAccount(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: EditBankAccountRequest
    ): Observable<EditStatusResponse>


    /**
     * It is the only endpoint here with no userid, sid or body, so the request carries nothing but
     * the Ekey header. The URL returned in MemberUrlResponse does not depend on any argument from
     * the caller.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/GetWebviewUrl")
    fun getMemberWebviewUrl(): Observable<MemberUrlResponse>

    /**
     * 會員信箱驗證
     * @param userId Int
     * @param sid String
     * @param eMailRequest EMailRequest
     * @return Observable<MailStatus>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/SendMailValidation")
    fun sendMail(
        @Query("userid")
        userId: Int,
        @Query("sid")
        sid: String,
        @Body
        eMailRequest: EMailRequest
    ): Observable<MemberResponse.MailStatus>

    /**
     * 修改會員密碼
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Withdraw/ModifyPwd")
    fun modifyPwd(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: ModifyPwdRequest
    ): Observable<ModifyPwdResponse>

    /**
     * 刪除會員登入裝置
     * @return Observable<DeleteUserDeviceResponse>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/SlideManage/Binding/Remove")
    fun deleteUserDevice(
        @Query("userid")
        userId: Int,
        @Query("sid")
        sid: String,
        @Body
        request: DeleteUserDeviceRequest
    ): Observable<DeleteUserDeviceResponse>

    /**
     * 編輯使用者登入裝置資訊
     * @param userId Int
     * @param sid String
     * @param request EditDeviceNameRequest
     * @return Observable<EditDeviceNameResponse>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/Device/Edit")
    fun editUserDevice(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: EditDeviceNameRequest
    ): Observable<EditDeviceNameResponse>

    /**
     * 取得使用者登入裝置資訊
     * @param userId Int
     * @param sid String
     * @return Observable<UserDeviceResponse>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/SlideManage/User/Devices")
    fun getUserDevice(
        @Query("userid") userId: Int,
        @Query("sid") sid: String
    ): Observable<UserDeviceResponse>

    /**
     * 修改會員登入密碼
     * @param userId Int
     * @param sid String
     * @param request EditPwdRequest
     * @return Observable<EditPwdResponse>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Login/EditPwd")
    fun editPwd(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: EditPwdRequest
    ): Observable<EditPwdResponse>

    /**
     * 取得登入紀錄
     * @param userId Int
     * @param sid String
     * @param request LoginLogRequest
     * @return Observable<LoginLogResponse>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/LoginLog")
    fun getLoginLog(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: LoginLogRequest
    ): Observable<LoginLogResponse>

    /**
     * 會員存款暱稱設定
     * @param userId Int
     * @param sid String
     * @param request NicknameRequest
     * @return Observable<NicknameResponse>
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/Nickname")
    fun setNickname(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: NicknameRequest
    ): Observable<NicknameResponse>

    /**
     * 設置會員頭像
     * @param userId Int
     * @param sid String
     * @param parts MutableList<MultipartBody.Part>
     * @return Observable<UserAvatarResponse>
     */
    @Headers("Ekey:mobile")
    @Multipart
    @POST("/elibomApi/WebService/AIO6/UserManage/SetUserAvatar")
    fun setUserAvatar(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Part parts: MutableList<MultipartBody.Part>
    ): Observable<UserAvatarResponse>


    /**
     * 獲取使用者大頭貼容器
     * @param   userId
     * @param   sid
     * @return  UserAvatarResponse
     */
    @GET("/elibomApi/WebService/AIO6/UserManage/GetUserAvatar")
    @Headers("Ekey:mobile")
    fun getUserAvatarInfo(
        @Query("userid") userId: Int,
        @Query("sid") sid: String
    ): Observable<UserAvatarResponse>
    /**
     * 會員提款密碼狀態
     * @param   userId
     * @param   sid
     */
    @POST("elibomApi/WebService/DrawPassword/Existence")
    @Headers("Ekey:mobile")
    fun getExistence(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
    ): Observable<ExistenceResponse>
    /**
     * 查詢會員頁帳號資訊
     * @param   userId
     * @param   sid
     * @return  CommonInfoResponse
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/UserManage/GetCommonInfo")
    fun getCommonInfo(
        @Query("userid") userId: Int,
        @Query("sid") sid: String,
        @Body request: CommonInfoRequest
    ):Single<CommonInfoResponse>
}
