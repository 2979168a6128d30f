package bbin.mobile.data.api.message

import bbin.mobile.data.source.local.message.UserNewsEntity

/** One page of news and the number of pages there are. */
data class NewsResponse(
    val messageData: List<UserNewsEntity>,
    val pageData: PageData
) {
    data class PageData(val page: Int, val totalPage: Int)
}
