package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * A withdrawal to a CGPay or GouBauPay wallet. payType names the wallet kind, currencyId the
 * digital currency chosen.
 */
data class ApplyCGPayDispensingRequest(
    @SerializedName("amount") val amount: String,
    @SerializedName("password") val password: String,
    @SerializedName("account_id") val accountId: String,
    @SerializedName("payType") val payType: String,
    @SerializedName("currency_id") val currencyId: String? = null,
    @SerializedName("withdrawal_person") val withdrawalPerson: String? = null,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
