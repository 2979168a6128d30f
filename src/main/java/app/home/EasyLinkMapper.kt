/*
 * Turns each easy-link string from the API into a LinkEntity stored under the request's
 * domainCode.
 */
package app.home

import io.reactivex.functions.Function

import bbin.mobile.data.api.home.NewsRequest
import bbin.mobile.data.source.local.link.LinkEntity

class EasyLinkMapper(private val request: NewsRequest) :
    Function<String, LinkEntity> {
    override fun apply(it: String): LinkEntity = LinkEntity(request.domainCode, it)
}
