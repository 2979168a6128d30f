/*
 * Declares the member data that view models use. Remote calls take the user id and session id,
 * plus a request object where the server needs one, and return the answer as an Rx Observable or
 * Single. Cached rows are read in three ways: as LiveData to observe, as a Single, or directly.
 */
package app.member.repository

import androidx.lifecycle.LiveData
import bbin.mobile.data.api.member.user.CheckBankSetResponse
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.data.api.member.user.DeleteUserDeviceRequest
import bbin.mobile.data.api.member.user.DeleteUserDeviceResponse
import bbin.mobile.data.api.member.user.EMailRequest
import bbin.mobile.data.api.member.user.EditDeviceNameRequest
import bbin.mobile.data.api.member.user.EditDeviceNameResponse
import bbin.mobile.data.api.member.user.EditPwdRequest
import bbin.mobile.data.api.member.user.EditPwdResponse
import bbin.mobile.data.api.member.user.ExistenceResponse
import bbin.mobile.data.api.member.user.LoginLogRequest
import bbin.mobile.data.api.member.user.LoginLogResponse
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.api.member.user.MemberUrlResponse
import bbin.mobile.data.api.member.user.ModifyPwdRequest
import bbin.mobile.data.api.member.user.ModifyPwdResponse
import bbin.mobile.data.api.member.user.NicknameRequest
import bbin.mobile.data.api.member.user.NicknameResponse
import bbin.mobile.data.api.member.user.UserAvatarResponse
import bbin.mobile.data.api.member.user.UserDeviceResponse
import bbin.mobile.data.source.local.basic.CommonInfoEntity
import bbin.mobile.data.source.local.basic.MemberEntity
import bbin.mobile.data.source.local.basic.MemberUrlEntity
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The member's data: remote calls of the member API (by user id and session id) and the local
 * cache of member, common-info, mail and member-URL rows.
 */
interface MemberRepository {

    /**
     * This returns LiveData, so the account's member row is observed from a lifecycle owner rather
     * than read once.
     */
    fun observeMemberEntity(account: String): LiveData<MemberEntity>

    /**
     * This is keyed by account, like observeMemberEntity, while the remote calls below are keyed
     * by user id and session id.
     */
    fun fetchMember(account: String): Observable<MemberEntity>

    /** Fetches the common info and caches it for userId. */
    fun fetchCommonInfo(userId: Int, sid: String): Single<CommonInfoResponse>

    /** Fetches the member info, caches it with its mail status; emits the id of the stored row. */
    fun countUserDevices(userId: Int, sid: String): Observable<Long>

    /**
     * Looks up one member-URL row by its webKey, among the rows that getMemberUrl caches and
     * insertMemberUrlInfo stores.
     */
    fun getMemberUrlInfo(webKey: String): Observable<MemberUrlEntity>

    /**
     * This takes only the user id, with no session id, unlike sendMail, which answers with the
     * same MailStatus type.
     */
    fun getMailInfo(userId: Int): Observable<MemberResponse.MailStatus>

    fun getLoginLog(userId: Int, sid: String, request: LoginLogRequest): Observable<LoginLogResponse>

    fun sendMail(userId: Int, sid: String, request: EMailRequest): Observable<MemberResponse.MailStatus>

    fun getUserDevice(userId: Int, sid: String): Observable<UserDeviceResponse>

    fun deleteUserDevice(userId: Int, sid: String, request: DeleteUserDeviceRequest): Observable<DeleteUserDeviceResponse>

    fun editDeviceName(userId: Int, sid: String, request: EditDeviceNameRequest): Observable<EditDeviceNameResponse>

    /**
     * Emits a count of the member-URL rows rather than the rows themselves.
     */
    fun getMemberUrlInfoCount(): Observable<Long>

    /** Fetches the member-centre URLs and caches them. */
    fun getMemberUrl(): Observable<MemberUrlResponse>

    fun setNickname(userId: Int, sid: String, request: NicknameRequest): Observable<NicknameResponse>

    /**
     * editPwd and modifyPwd are separate calls, each with its own request and response types.
     */
    fun editPwd(userId: Int, sid: String, request: EditPwdRequest): Observable<EditPwdResponse>

    fun modifyPwd(userId: Int, sid: String, request: ModifyPwdRequest): Observable<ModifyPwdResponse>

    fun checkBankSet(userId: Int, sid: String): Observable<CheckBankSetResponse>

    /**
     * This is one of three reads of the same user's common info, next to getCommonInfoSingle and
     * getCommonInfoDirectly. Each is keyed by the user id alone.
     */
    fun getCommonInfo(userID: Int): LiveData<CommonInfoEntity>

    fun getUserAvatarInfo(userId: Int, sid: String): Observable<UserAvatarResponse>

    fun getCommonInfoSingle(userId: Int): Single<CommonInfoEntity>

    /** Null when no common info is cached for userID. */
    fun getCommonInfoDirectly(userID: Int): CommonInfoEntity?

    fun getExistence(userId: Int, sid: String): Observable<ExistenceResponse>

    /**
     * Returns its List<Long> directly rather than through an Rx stream, so the call blocks its
     * caller until it is done.
     */
    fun insertMemberUrlInfo(list: List<MemberUrlEntity>): List<Long>
}
