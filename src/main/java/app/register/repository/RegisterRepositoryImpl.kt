/*
 * Implements RegisterRepository mostly by forwarding calls to RegisterApi, with two composed
 * flows. initRegister maps the init response to a RegisterEntity tagged with AppConfig.markerToken
 * and inserts it through RegisterDao, the same DAO that getRegisterInfo reads. registerUser first
 * fetches server time from LoginApi and parses the Date header. It then writes an opcode built
 * from that time into the request, and only after that sends the registration, so registration
 * fails if the time cannot be obtained.
 */
package app.register.repository

import androidx.lifecycle.LiveData
import app.di.AppConfig
import app.util.opcode.OpcodeGenerator
import bbin.mobile.data.api.login.LoginApi
import bbin.mobile.data.api.login.convertServerTimetoDate
import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.register.CheckAccountRequest
import bbin.mobile.data.api.register.CheckCGPayRequest
import bbin.mobile.data.api.register.CheckCGPayResponse
import bbin.mobile.data.api.register.CheckIntrRequest
import bbin.mobile.data.api.register.CheckNickNameRequest
import bbin.mobile.data.api.register.CheckRegisterDataRequest
import bbin.mobile.data.api.register.CheckRegisterDataResponse
import bbin.mobile.data.api.register.CheckResponse
import bbin.mobile.data.api.register.MailRequest
import bbin.mobile.data.api.register.RegisterApi
import bbin.mobile.data.api.register.RegisterInitRequest
import bbin.mobile.data.api.register.RegisterInitResponse
import bbin.mobile.data.api.register.SecurimageResponse
import bbin.mobile.data.api.register.UserRegisterRequest
import bbin.mobile.data.api.register.UserRegisterResponse
import bbin.mobile.data.api.register.VerifyCodeResponse
import bbin.mobile.data.source.local.register.RegisterDao
import bbin.mobile.data.source.local.register.RegisterEntity
import bbin.mobile.extension.exception.AIOException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Date
import retrofit2.adapter.rxjava2.Result

class RegisterRepositoryImpl(private val registerApi: RegisterApi,
                             private val registerDao: RegisterDao,
                             private val loginApi: LoginApi
) : RegisterRepository {

    /**
     * AppConfig.markerToken is read each time the mapper runs, so every entity gets the token
     * current at mapping time.
     */
    object RegisterEntityMapper : Function<RegisterInitResponse, RegisterEntity> {
        override fun apply(it: RegisterInitResponse): RegisterEntity {
            return RegisterEntity(AppConfig.markerToken, it)
        }
    }



    // Reads the server time from the "Date" response header
    object ServerTimeMapper : Function<Result<LoginResponse>, Date> {
        /**
         * A Retrofit Result with no response, as on a network failure, becomes an AIOException.
         * Because the throw happens inside map, the stream ends with that error.
         */
        override fun apply(t: Result<LoginResponse>): Date {
            if (t.response() == null) throw AIOException("取得伺服器时间错误")

            // The !! turns a missing Date header into a NullPointerException, which also ends the
            // stream with an error instead of giving a default time.
            val serverTimeString = t.response()!!.headers()["Date"]!!
            return serverTimeString.convertServerTimetoDate()
        }
    }

    /**
     * Mutates the captured request in place and emits Unit. The next step ignores that value and
     * reuses the same request object.
     */
    private class OpcodeUpdater(private val request: UserRegisterRequest) : Function<Date, Unit> {
        override fun apply(time: Date) {
            updateOpcode(time)
        }

        private fun updateOpcode(serverTime: Date) {
            // The server time, not the device clock, is the time given to the generator.
            val opcode = OpcodeGenerator().generate("", serverTime)
            request.opcode = opcode
        }
    }


    override fun fetchSecurImage(request: RegisterInitRequest): Observable<SecurimageResponse> =
        registerApi.securImage(request)

    override fun checkCGPay(request: CheckCGPayRequest): Single<CheckCGPayResponse> =
        registerApi.checkCGPay(request)

    override fun checkNickName(request: CheckNickNameRequest): Observable<CheckResponse> =
        registerApi.checkNickName(request)


    override fun checkRegisterData(request: CheckRegisterDataRequest): Observable<CheckRegisterDataResponse> =
        registerApi.checkRegisterData(request)

    override fun mailCheckResend(request: MailRequest): Observable<CheckResponse> =
        registerApi.mailCheckResend(request)

    override fun getRegisterInfo(domainCode: String): LiveData<RegisterEntity> {
        return registerDao.getRegisterInfo(domainCode)
    }

    /**
     * The server response is not passed on; callers get the insert's Long and read the stored
     * entity through getRegisterInfo.
     */
    override fun initRegister(request: RegisterInitRequest): Observable<Long> {
        return registerApi
            .getRegisterUserInit(request)
            .map(RegisterEntityMapper)
            .flatMap {
                registerDao.insertRegisterInfo(it).toObservable()
            }
    }

    override fun checkIntr(request: CheckIntrRequest): Observable<CheckResponse> =
        registerApi.checkIntr(request)

    override fun checkUserAccount(request: CheckAccountRequest): Observable<CheckResponse> {
        return registerApi.checkUserAccount(request)
    }

    override fun registerUser(request: UserRegisterRequest): Observable<UserRegisterResponse> {
        // retry(2L) resubscribes up to twice on error, so the time fetch runs at most three times
        // before the error reaches the caller. The retry sits before the mappers, so parse errors
        // are not retried.
        return loginApi.getServerTime()
            .retry(2L)
            .map(ServerTimeMapper)
            .map(OpcodeUpdater(request))
            .flatMap { registerApi.register(request) }
    }

    override fun verifyCode(request: RegisterInitRequest): Observable<VerifyCodeResponse> {
        return registerApi.verifyCode(request)
    }

}
