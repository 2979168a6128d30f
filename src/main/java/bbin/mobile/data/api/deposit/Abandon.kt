package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The first-deposit offer rule shown beside a deposit form. percent carries its "%" sign, and a
 * max, dailyMax or limit of "0" means no cap.
 */
data class Abandon(
    @SerializedName("percent") val percent: String?,
    @SerializedName("max") val max: String?,
    @SerializedName("daily_max") val dailyMax: String?,
    @SerializedName("limit") val limit: String?,
    @SerializedName("give_up_option") val giveUpOption: String,
    @SerializedName("chk_first_pay") val chkFirstPay: String
)
