package app.core.util.version

import bbin.mobile.extension.utils.AppCtrlUtils

/**
 * Version names of the form "major.minor.patch" (any number of numeric parts), as this app and
 * the app-info API give them.
 */
class AppVersionUtils {

    /** The version name of the installed app, e.g. "6.1.29". */
    fun getCurrentVersion(): String = AppCtrlUtils.appCtrlGetBundleVersion()

    /**
     * Compares two version names part by part as numbers: positive when v1 is newer, negative when
     * it is older, 0 when equal; missing parts count as 0, so "6.1" equals "6.1.0".
     * Throws IllegalArgumentException when either name has a part that is not a number.
     */
    fun compareVersions(v1: String, v2: String): Int {
        val parts1 = parse(v1)
        val parts2 = parse(v2)
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val diff = parts1.getOrElse(i) { 0 }.compareTo(parts2.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    private fun parse(version: String): List<Int> = version.trim().split(".").map {
        it.toIntOrNull() ?: throw IllegalArgumentException("Invalid version: $version")
    }
}
