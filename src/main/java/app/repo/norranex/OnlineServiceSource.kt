/*
 * Declares one call that takes a NewsRequest with type and sid and emits an OnlineServiceResponse.
 */
package app.repo.norranex

import io.reactivex.Observable

import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.api.italking.OnlineServiceResponse

interface OnlineServiceSource {
    fun getOnlineService(
        type: Int,
        sid: String,
        request: NewsRequest
    ): Observable<OnlineServiceResponse>
}
