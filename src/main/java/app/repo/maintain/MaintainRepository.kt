/*
 * Exposes three maintenance checks by passing each call's type, sid and argument unchanged to the
 * matching MaintainApi method and returning its Observable as is. No state is kept beyond the
 * injected api, and nothing is subscribed here, so scheduling, subscription and error handling
 * fall to the caller.
 */
package app.repo.maintain

import io.reactivex.Observable

import bbin.mobile.data.api.member.maintain.DepositMaintainRequest
import bbin.mobile.data.api.member.maintain.DepositMaintainResponse
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.data.api.member.maintain.GetMaintainByListRequest
import bbin.mobile.data.api.member.maintain.GetMaintainByListResponse
import bbin.mobile.data.api.member.maintain.MaintainApi

/**
 * maintainApi is a public property, so callers can reach the api directly as well as through these
 * checks.
 */
class MaintainRepository(
    val maintainApi: MaintainApi
){

    /**
     * contentId goes to the api as a bare Int beside type and sid, with no request object.
     */
    fun checkGmEmergencyMaintain(
        type: Int,
        sid: String,
        contentId: Int
    ): Observable<GMEmergencyMaintainResponse> {
        return maintainApi.checkGMEmergencyMaintain(
            type,
            sid,
            contentId
        )
    }

    fun checkMaintainByList(
        type: Int,
        sid: String,
        request: GetMaintainByListRequest
    ): Observable<GetMaintainByListResponse> {
        return maintainApi.checkMainainByList(
            type,
            sid,
            request
        )
    }

    /**
     * The result is typed as in the other two checks.
     */
    fun checkDepositMaintain(
        type: Int,
        sid: String,
        requestDP: DepositMaintainRequest
    ): Observable<DepositMaintainResponse> {
        return maintainApi.checkDepositMaintain(
            type,
            sid,
            requestDP
        )
    }
}
