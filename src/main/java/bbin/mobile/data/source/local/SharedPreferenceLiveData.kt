/*
 * Turns one SharedPreferences key into LiveData; subclasses supply the typed read and this class
 * decides when to read.
 */
package bbin.mobile.data.source.local

import android.content.SharedPreferences

import androidx.lifecycle.LiveData

abstract class SharedPreferenceLiveData<T>(
    val sharedPrefs: SharedPreferences,
    val key: String,
    val defValue: T
) : LiveData<T>() {
    /**
     * Held in a field so one listener instance is registered and later unregistered.
     */
    private val preferenceChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, s: String?) {
            if (s == key) {
                value = getValueFromPreferences(s, defValue)
            }
        }
    }

    abstract fun getValueFromPreferences(key: String, defValue: T): T

    /**
     * Reads before registering, so observers get the stored value at once; changes made while
     * inactive are picked up here.
     */
    override fun onActive() {
        super.onActive()
        value = getValueFromPreferences(key, defValue)
        sharedPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onInactive() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onInactive()
    }
}
