/*
 * Observable Boolean preference that re-reads its key with getBoolean, returning defValue when the
 * key is absent.
 */
package bbin.mobile.data.source.local

import android.content.SharedPreferences

class SharedPreferenceBooleanLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Boolean
) : SharedPreferenceLiveData<Boolean>(sharedPrefs, key, defValue) {
    override fun getValueFromPreferences(key: String, defValue: Boolean) = sharedPrefs.getBoolean(key, defValue)
}
