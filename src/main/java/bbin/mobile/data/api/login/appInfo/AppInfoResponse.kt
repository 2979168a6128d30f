package bbin.mobile.data.api.login.appInfo

/**
 * The older app-info answer: the newest version, the lowest one still allowed and where to get it.
 */
data class AppInfoResponse(
    val versionName: String = "",
    val mustAboveVersionName: String = "",
    val downloadUrl: String = ""
)
