package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * Deposit page data: one bank list per deposit method, the offer rule of each method family and
 * whether the remitter code is required (checkRmCode "Y").
 */
data class DepositPayDataResponse(
    @SerializedName("pay_bank_list") val payBankList: List<PayBank>,
    @SerializedName("pay_card_bank_list") val payCardBankList: List<PayBank>,
    @SerializedName("pay_phone_bank_list") val payPhoneBankList: List<PayBank>,
    @SerializedName("pay_qrcode_bank_list") val payQRCodeBankList: List<PayBank>,
    @SerializedName("cg_pay_bank_list") val cgPayBankList: List<PayBank>,
    @SerializedName("goubau_pay_bank_list") val gouBauPayBankList: List<PayBank>?,
    @SerializedName("crypto_deposit_bank_list") val cryptoDepositBankList: List<PayBank>,
    @SerializedName("pay_digital_bank_list") val payDigitalBankList: List<PayBank>,
    @SerializedName("pay_app_bank_list") val payAppBankList: List<PayBank>,
    @SerializedName("other_bank_list") val otherBankList: List<OtherDeposit>,
    @SerializedName("abandon") val abandon: Abandon,
    @SerializedName("abandon_cg") val abandonCG: Abandon,
    @SerializedName("abandon_goubau") val abandonGouBau: Abandon,
    @SerializedName("abandon_crypto") val abandonCrypto: Abandon,
    @SerializedName("check_rm_code") val checkRmCode: String
)
