/*
 * Reads the device's Android ID string from secure settings through the context's content
 * resolver, fresh on each call.
 */
package app.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

class DeviceIdProvider(private val context: Context) {
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
