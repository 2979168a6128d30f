package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * A bank withdrawal: the amount, the withdrawal password and the bound account it goes to.
 */
data class ApplyDispensingRequest(
    @SerializedName("amount") val amount: String,
    @SerializedName("password") val password: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("withdrawal_person") val withdrawalPerson: String? = null,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
