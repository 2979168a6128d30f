/*
 * Reply of getGameBusinessSid: sid is required, while trace_id and url are declared optional.
 */
package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

data class GameBusinessSidResponse(
    @SerializedName("sid")
    val sid: String,
    @SerializedName("trace_id")
    val traceID: String? = null,
    @SerializedName("url")
    val url: String? = ""
)
