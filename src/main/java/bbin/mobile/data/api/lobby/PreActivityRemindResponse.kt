/*
 * Gson reads the server's "result" text and leaves it unparsed.
 */
package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

data class PreActivityRemindResponse(
    @SerializedName("result")
    val result: String
)
