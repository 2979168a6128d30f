/*
 * Declares push-notification operations as RxJava Observables: reading and syncing a per-user push
 * switch, fetching history and settings, and sending set, stop and update requests. Every call but
 * getPushSwitch takes a sid along with the user ID.
 */
package app.push.repository

import bbin.mobile.data.api.push.PushHistoryResponse
import bbin.mobile.data.api.push.PushRequest
import bbin.mobile.data.api.push.PushSettingRequest
import bbin.mobile.data.api.push.PushSettingResponse
import bbin.mobile.data.api.push.PushStopRequest
import bbin.mobile.data.source.local.basic.PushSwitchEntity
import io.reactivex.Observable

interface PushRepository {

    /**
     * Takes only a user ID, and the emitted entity may be null.
     */
    fun getPushSwitch(userID: Int): Observable<PushSwitchEntity?>

    /**
     * Emits the Long from the local insert, not the switch itself.
     */
    fun syncPushSwitch(userID: Int, sid: String): Observable<Long>

    fun getHistory(userID: Int, sid: String): Observable<PushHistoryResponse>

    fun getPushSetting(userID: Int, sid: String): Observable<PushSettingResponse>

    fun setPush(userID: Int, sid: String, request: PushSettingRequest): Observable<PushSettingResponse>

    fun stopPush(userID: Int, sid: String, request: PushStopRequest): Observable<Any>

    fun updatePush(userID: Int, sid: String, request: PushRequest): Observable<Any>
}
