package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * Binds a crypto wallet of the given bank (currency) under a wallet name.
 */
data class CryptoWalletBindRequest(
    @SerializedName("bank_id") val bankId: Int,
    @SerializedName("wallet_name") val walletName: String,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
