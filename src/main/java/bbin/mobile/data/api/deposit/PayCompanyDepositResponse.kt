package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * entryId names the deposit entry; the branch is attached to it afterwards.
 */
data class PayCompanyDepositResponse(
    @SerializedName("entry_id") val entryId: String
)
