package bbin.mobile.data.api.domain

import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * Asks one candidate domain for the current domain list. Each candidate gets its own Retrofit,
 * built on that domain, because the shared client is only pointed at a domain once one answers.
 */
interface DomainApi {
    @GET("/elibomApi/WebService/AIO6/DomainManage/DomainList")
    @Headers("Ekey:mobile")
    fun getDomainList(): Observable<DomainResponse>

    companion object {
        fun create(url: String): DomainApi = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DomainApi::class.java)
    }
}
