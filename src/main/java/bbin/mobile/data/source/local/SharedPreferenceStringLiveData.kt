package bbin.mobile.data.source.local

import android.content.SharedPreferences

class SharedPreferenceStringLiveData(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: String
) : SharedPreferenceLiveData<String>(sharedPrefs, key, defValue) {
    /**
     * Reads the key as a String. defValue is used when the key is absent or holds null.
     */
    override fun getValueFromPreferences(key: String, defValue: String): String =
        sharedPrefs.getString(key, defValue) ?: defValue
}
