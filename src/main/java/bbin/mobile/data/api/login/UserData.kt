package bbin.mobile.data.api.login

/**
 * The logged-in user as kept in shared preferences. SharedPreferenceDataSource.getUserData builds
 * it positionally, so keep the order.
 */
data class UserData(
    val account: String,
    val password: String,
    val remember: Boolean,
    val id: Int,
    val balance: String,
    val currency: String,
    val hallID: String,
    val isApiHallGroup: Boolean,
    val payWay: String,
    val loginResult: Int,
    val deviceID: String,
    val ralleToID: Int,
    val ralleToToken: String,
    val ralleToDownloadLink: String,
    val ralleToBindLink: String,
    val ralleToSwitch: Boolean,
    val ralleToAlreadyBind: Boolean,
    val lastLoginTime: String,
    val state: String,
    val ignorePwdChgState: Int,
    val wsURL: String,
    val isTestAcc: Boolean,
    val strLastDomainCode: String
)
