package bbin.mobile.data.api.push

import b0.d.n_2

import bbin.mobile.data.source.local.basic.PushSwitchEntity

import q0.w.a
import q0.w.f
import q0.w.i_2
import q0.w.j_2

/**
 * Every call passes the user's id and sid and carries the same "Ekey:mobile" tag. updatePush and
 * stopPush return untyped bodies as Any.
 */
interface PushApi {

    /**
     * Same path as getPushSetting below. The two differ only in the annotation on the path and in
     * this one sending a PushSettingRequest body.
     */
    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/AIO6/Push/Setting")
    fun setPush(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @a body: PushSettingRequest
    ): n_2<PushSettingResponse>

    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/AIO6/Push/Update")
    fun updatePush(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @a body: PushRequest
    ): n_2<Any>

    /**
     * This path is Push/Stop directly, without the AIO6 segment the other push routes use.
     */
    @j_2("Ekey:mobile")
    @q0.w.n_2("/elibomApi/WebService/Push/Stop")
    fun stopPush(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
        @a body: PushStopRequest
    ): n_2<Any>

    @j_2("Ekey:mobile")
    @f("/elibomApi/WebService/AIO6/Push/Setting")
    fun getPushSetting(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String
    ): n_2<PushSettingResponse>

    @f("/elibomApi/WebService/AIO6/Push/History")
    @j_2("Ekey:mobile")
    fun getHistory(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
    ): n_2<PushHistoryResponse>

    @f("/elibomApi/WebService/AIO6/UserManage/PushSwitch")
    @j_2("Ekey:mobile")
    fun getSwitch(
        @i_2("userid") userId: Int,
        @i_2("sid") sid: String,
    ): n_2<PushSwitchEntity>
}
