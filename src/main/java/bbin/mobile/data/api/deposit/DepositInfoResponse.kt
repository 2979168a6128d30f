package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * bankBind is "Y" when the member has a bank account bound, "N" when not.
 */
data class DepositInfoResponse(
    @SerializedName("bank_bind") val bankBind: String?
)
