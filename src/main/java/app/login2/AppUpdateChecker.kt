/*
 * Fetches app info and compares its version names with the installed version. This decides whether
 * an update exists and whether it is mandatory, and both flags are returned with the raw response.
 */
package app.login2

import app.repo.login.LoginRepository
import app.core.util.version.AppVersionUtils
import io.reactivex.Single
import bbin.mobile.data.api.login.appInfoV2.AppInfoV2Response
import timber.log.Timber

class AppUpdateChecker(private val loginInteractor: LoginRepository, private val appVersionUtils: AppVersionUtils) {

    fun checkAppUpdate(): Single<Triple<Boolean, Boolean, AppInfoV2Response>> {
        return loginInteractor.fetchAppInfo().map { response ->
            val requestVersion = appVersionUtils.getCurrentVersion()
            var bUpdate = false
            // Starts true but is cleared in the catch, so a bad version string never forces an
            // update. If the first comparison throws, both flags end false; if only the second
            // throws, bUpdate keeps its result.
            var bUpdateForced = true
            try {
                // Only a strictly positive result counts, so equal versions give false.
                bUpdate = appVersionUtils.compareVersions(response.versionName, requestVersion) > 0
                bUpdateForced = appVersionUtils.compareVersions(response.mustAboveVersionName, requestVersion) > 0
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
                bUpdateForced = false
            }
            u.l.c.k.c.a().a("AppInfoResponse", "bUpdate: $bUpdate, bUpdateForced: $bUpdateForced, $response")
            Triple(bUpdate, bUpdateForced, response)
        }
    }
}
