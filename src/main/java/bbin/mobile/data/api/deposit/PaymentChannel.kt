package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * One payment channel (merchant) of a bank. Limits arrive as text; a depositMax of "0" means no
 * upper bound. amount holds the quick-pick amounts shown when recommendAmountOn is "Y".
 */
data class PaymentChannel(
    @SerializedName("id") val id: String,
    @SerializedName("pay_way") val payWay: String?,
    @SerializedName("deposit_min") val depositMin: String,
    @SerializedName("deposit_max") val depositMax: String,
    @SerializedName("deposit_err_msg") val depositErrMsg: String?,
    @SerializedName("description") val description: String,
    @SerializedName("recommend_amount_on") val recommendAmountOn: String,
    @SerializedName("amount") val amount: List<String>,
    @SerializedName("limit_amount_on") val limitAmountOn: String?,
    @SerializedName("is_digital_exchange") val isDigitalExchange: String?
)
