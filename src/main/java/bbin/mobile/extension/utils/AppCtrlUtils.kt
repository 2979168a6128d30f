package bbin.mobile.extension.utils

import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.blankj.utilcode.util.Utils
import java.util.Locale

/**
 * Facts about the running app and device that requests and pages carry: the language code, the
 * device type, the package name and the version.
 */
object AppCtrlUtils {

    /**
     * The app language: "zh-tw" for traditional Chinese (Taiwan, Hong Kong, Macau or the Hant
     * script), "zh-cn" for other Chinese, and "en" for every other language.
     */
    fun appCtrlGetLanguage(): String {
        val locale = currentLocale()
        if (locale.language != "zh") return "en"
        return when {
            locale.script == "Hant" -> "zh-tw"
            locale.country in TRADITIONAL_REGIONS -> "zh-tw"
            else -> "zh-cn"
        }
    }

    /** The language code sent to the BB game pages; they use the app's codes. */
    fun appCtrlGetLanguageForBBGames(): String = appCtrlGetLanguage()

    /** The language code sent to the lottery pages; they use the app's codes. */
    fun appCtrlGetLanguageForBBLottery(): String = appCtrlGetLanguage()

    /** The language code sent to the live game pages; they use the app's codes. */
    fun appCtrlGetLanguageForBBLive(): String = appCtrlGetLanguage()

    /**
     * "anpad" on a tablet (smallest width of 600 dp or more), "anfone" on a phone.
     */
    fun appCtrlGetDevice(): String {
        val config = Utils.getApp().resources.configuration
        return if (config.smallestScreenWidthDp >= 600) "anpad" else "anfone"
    }

    /** The package name of this app. */
    fun appCtrlGetBundleID(): String = Utils.getApp().packageName

    /** The version name of this app, or "" when the package manager has none. */
    fun appCtrlGetBundleVersion(): String {
        val app = Utils.getApp()
        return try {
            app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    /** True when a package of that name is installed on the device. */
    fun checkAppIsExists(packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            Utils.getApp().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun currentLocale(): Locale {
        val config: Configuration = Utils.getApp().resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) config.locales[0] else @Suppress("DEPRECATION") config.locale
    }

    private val TRADITIONAL_REGIONS = setOf("TW", "HK", "MO")
}
