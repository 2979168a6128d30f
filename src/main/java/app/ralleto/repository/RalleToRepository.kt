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
import io.reactivex.Observable

/**
 * The hardware quick-authentication (RalleTo) calls of the member, by user id and session id.
 */
interface RalleToRepository {

    /** Checks a code of the authenticator, which binds it to this account when right. */
    fun checkVerify(userId: Int, sid: String, request: CheckVerifyRequest): Observable<CheckVerifyResponse>

    /** Checks whether the quick authentication of the account is valid on this device. */
    fun checkRalleTo(userId: Int, sid: String): Observable<CheckRalleToResponse>

    /** The quick-authentication switch of the domain. */
    fun getRalleToSwitchByDomain(userId: Int, sid: String, request: DomainConfigRequest): Observable<DomainConfigResponse>

    /** Turns the quick authentication of the account on or off. */
    fun editStatus(userId: Int, sid: String, request: EditStatusRequest): Observable<EditStatusResponse>

    /** Whether the account's quick authentication is on and an authenticator is bound. */
    fun getRalleToAccount(userId: Int, sid: String): Observable<GetRalleToAccountResponse>

    /** Whether the login password is right. */
    fun checkPassword(userId: Int, sid: String, request: CheckPasswordRequest): Observable<CheckPasswordResponse>

    /** Unbinds the account's authenticator. */
    fun resetRalleTo(userId: Int, sid: String): Observable<ResetRalleToResponse>
}
