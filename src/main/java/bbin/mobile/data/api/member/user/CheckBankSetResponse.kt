package bbin.mobile.data.api.member.user

/**
 * 會員出款銀行設定: checkBankData tells whether a withdrawal bank account is set ("Y" when it is).
 */
data class CheckBankSetResponse(
    val checkBankData: String
)
