package bbin.mobile.extension.pushNotification

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

/**
 * The app's push notification wrapper, kept as a local helper: no push service is linked, so no
 * device token is issued and getDeviceToken() stays empty (the caller then sends a random id).
 * It keeps the domain callback of the open activity and the user ids a push was bound to.
 */
object PushNotificationHelper {

    private const val PREFS = "push_notification"
    private const val KEY_TOKEN = "device_token"
    private const val KEY_CONTENT = "custom_content"
    private const val KEY_USER_IDS = "user_ids"

    private var prefs: SharedPreferences? = null
    private var onAddDomain: ((String) -> Unit)? = null

    /** Opens the helper's store; call once with the application context before the others. */
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /**
     * Registers the activity that receives domains pushed to the app ("addDomain" in a push's
     * content). A later registration replaces the earlier one.
     */
    fun register(activity: Activity, onAddDomain: (String) -> Unit) {
        this.onAddDomain = onAddDomain
    }

    /**
     * Binds the content of the push the app was opened from to the ids of the users stored on this
     * device (their ids in base 24, joined with "_").
     */
    fun bind(context: Context, customContent: String, userIds: String) {
        if (prefs == null) init(context)
        prefs?.edit()
            ?.putString(KEY_CONTENT, customContent)
            ?.putString(KEY_USER_IDS, userIds)
            ?.apply()
    }

    /** The push token of this device, or "" when none was issued. */
    fun getDeviceToken(): String = prefs?.getString(KEY_TOKEN, "") ?: ""
}
