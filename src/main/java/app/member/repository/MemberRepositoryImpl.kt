/*
 * Keeps member data in step between the remote member API and the local member DAO. Network calls
 * that return profile, common-info, mail-status or member-URL data pass each response through a
 * map or doOnNext step that writes it to the DAO before the caller sees it. Reads that take only
 * an account, user id or web key come from the DAO alone. Mail status is the one case written
 * asynchronously, through saveMailEntity. The nested Function objects convert between API
 * responses and stored entities, or pass a response through unchanged.
 */
package app.member.repository

import android.annotation.SuppressLint
import timber.log.Timber

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

import app.di.AppConfig

import bbin.mobile.data.api.common.CommonRequest
import bbin.mobile.data.api.member.user.CheckBankSetResponse
import bbin.mobile.data.api.member.user.CommonInfoRequest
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
import bbin.mobile.data.api.member.user.MemberApi
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.api.member.user.MemberUrlResponse
import bbin.mobile.data.api.member.user.ModifyPwdRequest
import bbin.mobile.data.api.member.user.ModifyPwdResponse
import bbin.mobile.data.api.member.user.NicknameRequest
import bbin.mobile.data.api.member.user.NicknameResponse
import bbin.mobile.data.api.member.user.UserDeviceResponse
import bbin.mobile.data.source.local.basic.CommonInfoEntity
import bbin.mobile.data.source.local.basic.MailEntity
import bbin.mobile.data.source.local.basic.MemberDao
import bbin.mobile.data.source.local.basic.MemberEntity
import bbin.mobile.data.source.local.basic.MemberUrlEntity
import bbin.mobile.extension.utils.AppCtrlUtils

class MemberRepositoryImpl(private val memberApi: MemberApi, private val basicDao: MemberDao) :
    MemberRepository {

    override fun observeMemberEntity(account: String) = basicDao.getBasicInfo(account)

    /**
     * Like observeMemberEntity, this only queries the local DAO by account and makes no network
     * request.
     */
    override fun fetchMember(account: String) = basicDao.getBasicInfoByObservable(account)

    /**
     * The status code from AppConfig and the current app language go into the request body, so the
     * returned common info depends on both.
     */
    override fun fetchCommonInfo(userId: Int, sid: String) = memberApi.getCommonInfo(
        userId,
        sid,
        CommonInfoRequest(AppConfig.statusCode, AppCtrlUtils.appCtrlGetLanguage())
    ).map {
        // The insert runs inside map, so the DAO write happens on whatever thread emits the
        // response, before the value reaches the subscriber; if it throws, the error ends the
        // stream.
        basicDao.insertCommonInfo(CommonInfoEntity(userId, it))
        it
    }

    // Fetches the user info, caches its mail status and stores the member entity locally
    override fun countUserDevices(userId: Int, sid: String): Observable<Long> {
        // The response is first wrapped into a MemberEntity keyed by its own account, so the
        // stored row follows the server's account, not any value the caller holds.
        return memberApi.getUserInfo(userId, sid, CommonRequest())
            .map(MemberToEntityMapper)
            .doOnNext {
                // Mail status is copied field by field out of basicData.mailStatus and saved on
                // its own, so getMailInfo can later return it without reloading the whole member
                // row.
                saveMailEntity(
                    MailEntity(
                        userId,
                        it.basicData.mailStatus.message,
                        it.basicData.mailStatus.status,
                        it.basicData.mailStatus.timeNow,
                        it.basicData.mailStatus.maintain,
                        it.basicData.mailStatus.data.emailAddress,
                        it.basicData.mailStatus.data.emailStatus,
                        it.basicData.mailStatus.data.unfreezeTime,
                        it.basicData.mailStatus.data.dateTime
                    )
                )
            }.flatMap {
                // The Long emitted to the caller comes from this insert, not from the server
                // response; one insert result is emitted per upstream response.
                basicDao.insertBasicInfo(it).toObservable()
            }
    }

    override fun getMemberUrlInfo(webKey: String) = basicDao.getMemberUrlInfo(webKey)

    override fun getMailInfo(userId: Int): Observable<MemberResponse.MailStatus> {
        // Rebuilds a MailStatus from the cached row with the same fields that sendMail and
        // countUserDevices store, so a saved status reads back unchanged.
        return basicDao.getMailInfo(userId).map(MailEntityToStatusMapper)
    }

    /**
     * LoginLogRetChecker gives back the same response object, so subscribers receive the server's
     * login log as is.
     */
    override fun getLoginLog(userId: Int, sid: String, request: LoginLogRequest) =
        memberApi.getLoginLog(userId, sid, request).map(LoginLogRetChecker)

    override fun sendMail(
        userId: Int,
        sid: String,
        request: EMailRequest
    ): Observable<MemberResponse.MailStatus> {
        // The response is saved and then passed on unchanged, but the save only starts an
        // asynchronous insert; the caller can receive the status before the row is written.
        return memberApi.sendMail(userId, sid, request).map {
            saveMailEntity(
                MailEntity(
                    userId,
                    it.message,
                    it.status,
                    it.timeNow,
                    it.maintain,
                    it.data.emailAddress,
                    it.data.emailStatus,
                    it.data.unfreezeTime,
                    it.data.dateTime
                )
            )
            it
        }
    }

    /**
     * UserDeviceIdentity returns its input, so this emits the API response itself with no local
     * caching.
     */
    override fun getUserDevice(userId: Int, sid: String) =
        memberApi.getUserDevice(userId, sid).map(UserDeviceIdentity)

    override fun deleteUserDevice(
        userId: Int,
        sid: String,
        request: DeleteUserDeviceRequest
    ): Observable<DeleteUserDeviceResponse> = memberApi.deleteUserDevice(userId, sid, request)

    override fun editDeviceName(
        userId: Int,
        sid: String,
        request: EditDeviceNameRequest
    ): Observable<EditDeviceNameResponse> =
        memberApi.editUserDevice(userId, sid, request).map(EditDeviceNameIdentity)

    override fun getMemberUrlInfoCount() = basicDao.getMemberUrlInfoCount()

    override fun getMemberUrl(): Observable<MemberUrlResponse> {
        return memberApi.getMemberWebviewUrl().map {
            // The DAO insert runs in map, so the member URL data is stored before the caller
            // receives the response, and an insert error would end the stream.
            basicDao.insertMemberUrlInfo(it)
            it
        }
    }

    override fun setNickname(
        userId: Int,
        sid: String,
        request: NicknameRequest
    ): Observable<NicknameResponse> = memberApi.setNickname(userId, sid, request)

    override fun editPwd(
        userId: Int,
        sid: String,
        request: EditPwdRequest
    ): Observable<EditPwdResponse> = memberApi.editPwd(userId, sid, request)

    override fun modifyPwd(
        userId: Int,
        sid: String,
        request: ModifyPwdRequest
    ): Observable<ModifyPwdResponse> = memberApi.modifyPwd(userId, sid, request)

    override fun checkBankSet(
        userId: Int,
        sid: String
    ): Observable<CheckBankSetResponse> {
        return memberApi.getMemberBankSet(userId, sid)
    }

    override fun getCommonInfo(userID: Int) = basicDao.getCommonInfo(userID)

    override fun getUserAvatarInfo(userId: Int, sid: String) =
        memberApi.getUserAvatarInfo(userId, sid)

    override fun getCommonInfoSingle(userId: Int) = basicDao.getCommonInfoSingle(userId)

    /**
     * A plain function with a nullable return, so the DAO read runs on the caller's thread, with
     * no Rx scheduler in between.
     */
    override fun getCommonInfoDirectly(userID: Int): CommonInfoEntity? =
        basicDao.getCommonInfoDirectly(userID)

    override fun getExistence(userId: Int, sid: String): Observable<ExistenceResponse> =
        memberApi.getExistence(userId, sid)

    /**
     * Writes the given entities straight to the DAO on the caller's thread and returns the DAO's
     * list of Long results.
     */
    override fun insertMemberUrlInfo(list: List<MemberUrlEntity>): List<Long> =
        basicDao.insertMemberUrlInfo(list)

    @SuppressLint("CheckResult")
    private fun saveMailEntity(entity: MailEntity) {
        // The insert is subscribed on the io scheduler and nothing waits for it, so callers are
        // not slowed by the write; a failure is only logged and never reaches their stream.
        basicDao.insertMailInfo(entity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    Timber.e(it, "saveMailEntity err")
                })
    }


    /**
     * Returns its argument as is; it exists so getUserDevice can pass a Function to map.
     */
    object UserDeviceIdentity : Function<UserDeviceResponse, UserDeviceResponse> {
        override fun apply(t: UserDeviceResponse): UserDeviceResponse = t
    }

    object EditDeviceNameIdentity : Function<EditDeviceNameResponse, EditDeviceNameResponse> {
        override fun apply(t: EditDeviceNameResponse): EditDeviceNameResponse = t
    }


    /**
     * Uses the response's account as the entity key and stores the whole response with it.
     */
    object MemberToEntityMapper : Function<MemberResponse, MemberEntity> {
        override fun apply(t: MemberResponse): MemberEntity {
            return MemberEntity(t.account, t)
        }
    }

    /**
     * Moves every stored mail field back into the nested MailData and outer MailStatus shape that
     * the API uses.
     */
    object MailEntityToStatusMapper : Function<MailEntity, MemberResponse.MailStatus> {
        override fun apply(t: MailEntity): MemberResponse.MailStatus {
            return MemberResponse.MailStatus(
                data = MemberResponse.MailData(
                    emailAddress = t.emailAddress,
                    emailStatus = t.emailStatus,
                    unfreezeTime = t.unfreezeTime,
                    dateTime = t.dateTime
                ),
                timeNow = t.timeNow,
                status = t.status,
                maintain = t.maintain,
                message = t.message
            )
        }
    }

    /**
     * The returned value is always the input object t, whatever its ret field holds.
     */
    object LoginLogRetChecker : Function<LoginLogResponse, LoginLogResponse> {
        override fun apply(t: LoginLogResponse): LoginLogResponse {
            Observable.just(t.ret)
            return t
        }
    }
}
