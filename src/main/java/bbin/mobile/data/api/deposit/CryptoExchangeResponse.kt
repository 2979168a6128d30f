package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The crypto rate and the optional basic rate arrive as text; iExpire is the number of seconds the
 * rate stays valid.
 */
data class CryptoExchangeResponse(
    @SerializedName("rate") val strRate: String,
    @SerializedName("basic_rate") val basicRate: String? = null,
    @SerializedName("expire") val iExpire: Int
)
