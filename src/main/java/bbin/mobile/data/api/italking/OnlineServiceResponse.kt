/*
 * Gson maps the nested "service" object, and only its url is kept.
 */
package bbin.mobile.data.api.italking

import com.google.gson.annotations.SerializedName

data class OnlineServiceResponse(
    @SerializedName("service")
    val service: Service
) {
    data class Service(
        @SerializedName("url")
        val url: String
    )
}
