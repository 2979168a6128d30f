/*
 * Declares registration operations: checks on the account, nickname, intr and CGPay data, fetches
 * of a verification code and a security image, a full data check, user registration, mail resend
 * and initialisation of registration info. Most return RxJava Observables, checkCGPay returns a
 * Single, and getRegisterInfo returns LiveData looked up by domain code. In the implementation,
 * initRegister stores its result through the same DAO that getRegisterInfo reads.
 */
package app.register.repository

import androidx.lifecycle.LiveData
import bbin.mobile.data.api.register.CheckAccountRequest
import bbin.mobile.data.api.register.CheckCGPayRequest
import bbin.mobile.data.api.register.CheckCGPayResponse
import bbin.mobile.data.api.register.CheckIntrRequest
import bbin.mobile.data.api.register.CheckNickNameRequest
import bbin.mobile.data.api.register.CheckRegisterDataRequest
import bbin.mobile.data.api.register.CheckRegisterDataResponse
import bbin.mobile.data.api.register.CheckResponse
import bbin.mobile.data.api.register.MailRequest
import bbin.mobile.data.api.register.RegisterInitRequest
import bbin.mobile.data.api.register.SecurimageResponse
import bbin.mobile.data.api.register.UserRegisterRequest
import bbin.mobile.data.api.register.UserRegisterResponse
import bbin.mobile.data.api.register.VerifyCodeResponse
import bbin.mobile.data.source.local.register.RegisterEntity
import io.reactivex.Observable
import io.reactivex.Single

interface RegisterRepository {

    /**
     * A Single, so it gives one response or one error, unlike the Observable checks.
     */
    fun checkCGPay(request: CheckCGPayRequest): Single<CheckCGPayResponse>

    fun getRegisterInfo(domainCode: String): LiveData<RegisterEntity>

    fun checkUserAccount(request: CheckAccountRequest): Observable<CheckResponse>

    fun checkIntr(request: CheckIntrRequest): Observable<CheckResponse>

    fun checkNickName(request: CheckNickNameRequest): Observable<CheckResponse>

    fun verifyCode(request: RegisterInitRequest): Observable<VerifyCodeResponse>


    /**
     * Emits the Long from storing the init response, not the response itself.
     */
    fun initRegister(request: RegisterInitRequest): Observable<Long>

    fun fetchSecurImage(request: RegisterInitRequest): Observable<SecurimageResponse>


    fun checkRegisterData(request: CheckRegisterDataRequest): Observable<CheckRegisterDataResponse>


    /**
     * The implementation writes an opcode into the given request before sending it, so the
     * caller's object is changed.
     */
    fun registerUser(request: UserRegisterRequest): Observable<UserRegisterResponse>

    fun mailCheckResend(request: MailRequest): Observable<CheckResponse>

}
