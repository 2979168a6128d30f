/*
 * Implements OnlineServiceSource by forwarding type, sid and request unchanged to the injected
 * ITalkingApi and returning its Observable with no added operators.
 */
package app.repo.norranex

import io.reactivex.Observable

import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.italking.ITalkingApi
import bbin.mobile.data.api.italking.OnlineServiceResponse

class OnlineServiceSourceImpl(
    val norraNexApi: ITalkingApi
) : OnlineServiceSource {
    override fun getOnlineService(
        type: Int,
        sid: String,
        request: NewsRequest
    ): Observable<OnlineServiceResponse> {
        return norraNexApi.getOnlineService(type, sid, request)
    }
}
