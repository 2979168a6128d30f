package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * A company (bank transfer) deposit as entered on the form. Callers build it by position, so keep
 * the order. accountNumber and payerName may be null.
 */
data class PayCompanyDepositRequest(
    @SerializedName("order_number") val orderNumber: String,
    @SerializedName("amount") val amount: Double,
    @SerializedName("pay_method") val payMethod: Int,
    @SerializedName("name") val name: String,
    @SerializedName("deposit_time") val depositTime: String,
    @SerializedName("abandon") val abandon: String,
    @SerializedName("bank_id") val bankId: Int,
    @SerializedName("remit_id") val remitId: Int,
    @SerializedName("account_number") val accountNumber: String?,
    @SerializedName("payer_name") val payerName: String?,
    @SerializedName("id_number") val idNumber: String,
    @SerializedName("tel") val tel: String,
    @SerializedName("transfer_code") val transferCode: String,
    @SerializedName("atm_code") val atmCode: String,
    @SerializedName("transaction_id") val transactionId: String,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("note") val note: String,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
