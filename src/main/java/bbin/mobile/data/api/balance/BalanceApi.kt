/*
 * Declares one Retrofit POST call that returns the member's per-platform wallet balances as an
 * RxJava Observable.
 */
package bbin.mobile.data.api.balance

import io.reactivex.Observable
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The member's balance in each game platform's wallet.
 */
interface BalanceApi {

    /**
     * The user id and sid go as request headers, beside the fixed Ekey header; no request body is
     * sent.
     */
    @POST("/elibomApi/WebService/AIO6/UserManage/Balance/GetBalance")
    @Headers("Ekey:mobile")
    fun getBalance(
        @Header("userid") userId: Int,
        @Header("sid") sid: String
    ): Observable<BalanceResponse>
}
