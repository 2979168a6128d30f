package bbin.mobile.data.api.register

/**
 * Checks one registration field for uniqueness: only that field is set, the rest stay null. The
 * first five are passed positionally: keep the order.
 */
data class CheckRegisterDataRequest(
    val domainCode: String, //網域
    val email: String? = null,
    val realName: String? = null,
    val phone: String? = null,
    val wechat: String? = null,
    val idCode: String? = null,
    val passport: String? = null,
    val driver: String? = null,
    val insurance: String? = null,
    val health: String? = null
)
