package bbin.mobile.data.api.member.maintain

/**
 * status is "Y" while the asked deposit method is under maintenance.
 */
data class DepositMaintainResponse(
    val status: String,
    val msg: String? = null
)
