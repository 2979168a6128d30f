package app.di.provider

import android.content.Context
import android.content.SharedPreferences

import app.core.util.DeviceIdProvider
import bbin.mobile.data.source.local.SharedPreferenceDataSource

/**
 * Hand-written stand-in for the preference module: builds the preference-backed objects that
 * SharedPreferenceDataSourceProvider and DeviceIdProviderProvider hand out.
 */
object PreferenceModule {

    /**
     * The app's default preference file, the one SharedPreferenceDataSource reads and writes.
     */
    fun createSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    fun createSharedPreferenceDataSource(prefs: SharedPreferences): SharedPreferenceDataSource =
        SharedPreferenceDataSource(prefs)

    fun createDeviceIdProvider(context: Context): DeviceIdProvider = DeviceIdProvider(context)
}
