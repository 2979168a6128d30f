/*
 * Implements PushRepository by passing history, setting and request calls straight to PushApi,
 * while the push switch goes through MemberDao. syncPushSwitch fetches the switch from the API,
 * stamps it with the caller's user ID and inserts it. getPushSwitch reads it back from the DAO by
 * user ID.
 */
package app.push.repository

import bbin.mobile.data.api.push.PushApi
import bbin.mobile.data.api.push.PushHistoryResponse
import bbin.mobile.data.api.push.PushRequest
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import bbin.mobile.data.api.push.PushStopRequest
import bbin.mobile.data.source.local.basic.MemberDao
import bbin.mobile.data.source.local.basic.PushSwitchEntity
import io.reactivex.Observable

class PushRepositoryImpl(
        private val pushApi: PushApi,
        private val memberDao: MemberDao
) : PushRepository {

    override fun getHistory(userID: Int, sid: String): Observable<PushHistoryResponse> {
        return pushApi.getHistory(userID, sid)
    }

    override fun getPushSetting(userID: Int, sid: String): Observable<PushSettingResponse> {
        return pushApi.getPushSetting(userID, sid)
    }

    override fun setPush(
        userID: Int,
        sid: String,
        request: PushSettingRequest
    ): Observable<PushSettingResponse> {
        return pushApi.setPush(userID, sid, request)
    }

    override fun stopPush(userID: Int, sid: String, request: PushStopRequest): Observable<Any> {
        return pushApi.stopPush(userID, sid, request)
    }

    override fun updatePush(userID: Int, sid: String, request: PushRequest): Observable<Any> {
        return pushApi.updatePush(userID, sid, request)
    }

    override fun syncPushSwitch(userID: Int, sid: String): Observable<Long> {
        // For each switch the API emits, userID is overwritten before the insert, so the stored
        // entity carries the caller's ID whatever the server sent. The DAO's Rx result is turned
        // into an Observable so that flatMap emits its Long.
        return pushApi.getSwitch(userID, sid).flatMap {
            it.userID = userID
            memberDao.insertPushSwitch(it).toObservable()
        }
    }

    override fun getPushSwitch(userID: Int): Observable<PushSwitchEntity?> {
        // The identity map with the explicit nullable type argument only widens the element type
        // to PushSwitchEntity? so it matches the interface.
        return memberDao.getPushSwitch(userID).map<PushSwitchEntity?> { it }
    }
}
