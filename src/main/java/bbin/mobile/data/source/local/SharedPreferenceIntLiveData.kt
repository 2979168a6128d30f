/*
 * Observable Int preference that re-reads its key with getInt, returning defValue when absent.
 */
package bbin.mobile.data.source.local

import android.content.SharedPreferences

class SharedPreferenceIntLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Int
) : SharedPreferenceLiveData<Int>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Int): Int = sharedPrefs.getInt(key, defValue)
}
