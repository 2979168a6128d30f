/*
 * Holds the quick-pay bank lists, with one list each for bank, card, phone and QR-code payment,
 * plus an Abandon value. Each field is read from its own snake_case JSON key.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

data class PayQuickDataResponse (

	@SerializedName("pay_bank_bank_list") val payBankBankList : List<PayBank>,
	@SerializedName("pay_card_bank_list") val payCardBankList : List<PayBank>,
	@SerializedName("pay_phone_bank_list") val payPhoneBankList : List<PayBank>,
	@SerializedName("pay_qrcode_bank_list") val payQRCodeBankList : List<PayBank>,
	@SerializedName("abandon") val abandon : Abandon
)
