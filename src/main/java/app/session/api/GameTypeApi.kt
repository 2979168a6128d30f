/*
 * Retrofit interface that fetches the Android game-type deny list, parsed into GameListResponse.
 */
package app.session.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface GameTypeApi {
    @Headers("Ekey: YOUR_EKEY")
    @GET("XBBAPI/API/GameType/Deny?device=android")
    fun fetchDenyList(): Call<GameListResponse>
}
