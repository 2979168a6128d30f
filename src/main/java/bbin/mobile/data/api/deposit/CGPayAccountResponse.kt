package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * bindStatus tells whether a wallet account is bound; the JSON key matches the property name.
 */
data class CGPayAccountResponse(
    @SerializedName("bindStatus")
    val bindStatus: String
)
