package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * Crypto-withdrawal page data: the member's wallets with their limits and charges, the offer
 * settings and the main balance. Values arrive as text.
 */
data class CryptoDispensingDisplayResponse(
    @SerializedName("withdraw_crypto") val listWithdrawCrypto: List<WithdrawCrypto>,
    @SerializedName("offer_percent") val strOfferPercent: String?,
    @SerializedName("offer_max") val strOfferMax: String?,
    @SerializedName("bb_balance") val strBBBalance: String?
) {
    data class WithdrawCrypto(
        @SerializedName("id") val strId: String,
        @SerializedName("name") val strName: String,
        @SerializedName("address") val address: String?,
        @SerializedName("withdrawal_min") val strWithdrawalMin: String?,
        @SerializedName("withdrawal_max") val strWithdrawalMax: String?,
        @SerializedName("fee_msg") val strFeeMsg: String?,
        @SerializedName("withdrawal_charge_percent") val strChargePercent: String?,
        @SerializedName("withdrawal_charge_max") val strChargeMax: String?,
        @SerializedName("is_withdrawal_charge") val strNeedCharge: String?
    )
}
