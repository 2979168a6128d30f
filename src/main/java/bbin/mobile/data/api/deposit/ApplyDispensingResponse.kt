package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The settled withdrawal: the amount asked, the charges and give-back deducted, and the cash paid
 * out. All amounts arrive as text.
 */
data class ApplyDispensingResponse(
    val cash_mem: String,
    val total_charge: String,
    val give_back: String,
    val cash: String,
    @SerializedName("tip") val strTip: String? = null
)
