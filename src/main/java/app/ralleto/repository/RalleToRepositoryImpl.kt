/*
 * Implements RalleToRepository by handing each of its seven methods to the RalleToApi method of
 * the same name with the same arguments, so errors and threading are whatever the RalleToApi
 * observables carry. The use cases in this package take userId and sid from
 * LoginRepository.loadSessionInfo, so with LoginRepositoryImpl a guest reaches the API as userId 0
 * and sid "guest".
 */
package app.ralleto.repository

import bbin.mobile.data.api.member.user.EditStatusResponse
import bbin.mobile.data.api.ralleto.CheckPasswordRequest
import bbin.mobile.data.api.ralleto.CheckPasswordResponse
import bbin.mobile.data.api.ralleto.CheckRalleToResponse
import bbin.mobile.data.api.ralleto.CheckVerifyRequest
import bbin.mobile.data.api.ralleto.CheckVerifyResponse
import bbin.mobile.data.api.ralleto.DomainConfigRequest
import bbin.mobile.data.api.ralleto.DomainConfigResponse
import bbin.mobile.data.api.ralleto.EditStatusRequest
import bbin.mobile.data.api.ralleto.GetRalleToAccountResponse
import bbin.mobile.data.api.ralleto.ResetRalleToResponse
import bbin.mobile.data.api.ralleto.RalleToApi
import io.reactivex.Observable

/**
 * Passes each call to the RalleTo API unchanged; no caching or scheduler switch at this layer.
 */
class RalleToRepositoryImpl(
    private val ralleToApi: RalleToApi
) : RalleToRepository {

    /**
     * CheckVerifyUseCase wraps the code in a CheckVerifyRequest before it gets here.
     */
    override fun checkVerify(userId: Int, sid: String, request: CheckVerifyRequest): Observable<CheckVerifyResponse> =
        ralleToApi.checkVerify(userId, sid, request)

    override fun checkRalleTo(userId: Int, sid: String): Observable<CheckRalleToResponse> =
        ralleToApi.checkRalleTo(userId, sid)

    /**
     * RalleToSwitchUseCase sends AppConfig.markerToken as the domain and keeps only the response's
     * enable flag.
     */
    override fun getRalleToSwitchByDomain(userId: Int, sid: String, request: DomainConfigRequest): Observable<DomainConfigResponse> =
        ralleToApi.getRalleToSwitchByDomain(userId, sid, request)

    /**
     * EditStatusUseCase builds this request from a single enable flag.
     */
    override fun editStatus(userId: Int, sid: String, request: EditStatusRequest): Observable<EditStatusResponse> =
        ralleToApi.editStatus(userId, sid, request)

    override fun getRalleToAccount(userId: Int, sid: String): Observable<GetRalleToAccountResponse> =
        ralleToApi.getRalleToAccount(userId, sid)

    override fun checkPassword(userId: Int, sid: String, request: CheckPasswordRequest): Observable<CheckPasswordResponse> =
        ralleToApi.checkPassword(userId, sid, request)

    override fun resetRalleTo(userId: Int, sid: String): Observable<ResetRalleToResponse> =
        ralleToApi.resetRalleTo(userId, sid)
}
