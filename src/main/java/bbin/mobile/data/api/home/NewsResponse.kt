/*
 * Marquee reply; messageData is nullable so it can hold a missing message_data key, and each entry
 * keeps only Contents.
 */
package bbin.mobile.data.api.home

import com.google.gson.annotations.SerializedName

data class NewsResponse(
    @SerializedName("message_data")
    val messageData: List<MessageData>?
){
    data class MessageData(
        @SerializedName("Contents")
        val contents: String
    )
}
