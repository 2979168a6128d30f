/*
 * Holds the decoded reply to getRalleToSwitch, a JSON array of per-user entries.
 */
package bbin.mobile.data.api.ralleto

import com.google.gson.annotations.SerializedName

/**
 * Extending ArrayList lets Gson parse the top-level array directly.
 */
class GetRalleToSwitchResponse : ArrayList<GetRalleToSwitchResponse.Data>(){
    /**
     * Fields default to null, so absent keys stay null.
     */
    data class Data(
        @SerializedName("binding")
        val binding: Boolean? = null,
        @SerializedName("binding_at")
        val bindingAt: Any? = null,
        @SerializedName("enable")
        val enable: Boolean? = null,
        @SerializedName("err_num")
        val errNum: Int? = null,
        @SerializedName("hidden")
        val hidden: Boolean? = null,
        @SerializedName("user_id")
        val userId: String? = null
    )
}
