package bbin.mobile.data.api.member.record

import io.reactivex.Observable
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/** The member's records the app reads itself: the valid-bet amounts of the current and the previous period. */
interface RecordApi {
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/UserManage/EffectiveBetting")
    fun getBetAmount(
        @Query("userid") userId: Int,
        @Query("sid") sid: String
    ): Observable<BetAmountResponse>
}
