package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The settled crypto withdrawal, with the cash amount also given in the crypto currency. Values
 * arrive as text.
 */
data class ApplyCryptoDispensingResponse(
    @SerializedName("cash_mem") val strCashMem: String,
    @SerializedName("total_charge") val strTotalCharge: String,
    @SerializedName("give_back") val strGiveBack: String,
    @SerializedName("offer") val strOffer: String,
    @SerializedName("cash") val strCash: String,
    @SerializedName("crypto_cash") val strCryptoCash: String,
    @SerializedName("fee_msg") val strFeeMsg: String?
)
