/*
 * Observable Float preference that re-reads its key with getFloat, returning defValue when the key
 * is absent.
 */
package bbin.mobile.data.source.local

import android.content.SharedPreferences

class SharedPreferenceFloatLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Float
) : SharedPreferenceLiveData<Float>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Float): Float =
        sharedPrefs.getFloat(key, defValue)
}
