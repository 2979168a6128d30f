package bbin.mobile.extension.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state checks.
 */
object NetworkUtils {

    /** True when the device has an active network that is connected. */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
