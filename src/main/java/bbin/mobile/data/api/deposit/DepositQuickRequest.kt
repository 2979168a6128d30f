/*
 * Builds the body of a quick deposit request. Gson annotations fix each JSON key, so the Kotlin
 * property names can change without changing the wire format.
 */
package bbin.mobile.data.api.deposit

import app.di.AppConfig
import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * If domain and lang are not passed, they are computed on each construction from AppConfig's base
 * URL and the app language. Of all the fields, only amount is numeric.
 */
data class DepositQuickRequest(
    @SerializedName("pay_method_id") val payMethodId: String,
    @SerializedName("bank_id") val bankId: String,
    @SerializedName("amount") val amount: Int,
    @SerializedName("abandon_give_up") val abandonGiveUp: String,
    @SerializedName("merchant_id") val merchantId: String? = null,
    @SerializedName("check_code") val checkCode: String? = null,
    @SerializedName("SR") val SR: String? = null,
    @SerializedName("SS") val SS: String? = null,
    @SerializedName("TS") val TS: String? = null,
    @SerializedName("virtualPayToken") val virtualPayToken: String? = null,
    // Site domain: the API base URL without its "mobapi." prefix
    @SerializedName("domain") val domain: String = AppConfig.baseUrl.replace("mobapi.", "") + "/",
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
