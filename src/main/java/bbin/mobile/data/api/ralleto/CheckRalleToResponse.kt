package bbin.mobile.data.api.ralleto

/**
 * 確認快捷驗證在此裝置是否有效 的結果
 * @param valid true when the quick authentication of this account is valid on this device
 * @param deviceID the device the check was made for
 * @param ralleToToken token of the authenticator, sent back with the RalleTo login
 * @param ralleToDownloadLink where the authenticator app is downloaded
 * @param ralleToBindLink where the authenticator is bound
 * @param message 訊息
 */
data class CheckRalleToResponse(
    val valid: Boolean = false,
    val deviceID: String = "",
    val ralleToToken: String = "",
    val ralleToDownloadLink: String = "",
    val ralleToBindLink: String = "",
    val message: String = ""
)
