package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * An extra deposit entry listed under "other deposit", opened by its link.
 */
data class OtherDeposit(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("img_url") val imgUrl: String?,
    @SerializedName("url") val url: String
)
