package bbin.mobile.data.api.login.appInfoV2

/**
 * The newest app version and the lowest one still allowed; commit is the update note.
 */
data class AppInfoV2Response(
    val versionName: String,
    val mustAboveVersionName: String,
    val packageName: String,
    val downloadUrl: String,
    val commit: String
)
