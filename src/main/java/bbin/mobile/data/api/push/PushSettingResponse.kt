/*
 * Push settings returned by both setPush and getPushSetting, with every field a nullable String.
 */
package bbin.mobile.data.api.push

import com.google.gson.annotations.SerializedName

/**
 * Null defaults keep any field missing from the reply as null. Only lastUpdateTime is renamed,
 * from the key lastupdate_time.
 */
data class PushSettingResponse(
    val domain: String? = null,
    val domain_code: String? = null,
    val id: String? = null,
    val lang: String? = null,
    @SerializedName("lastupdate_time")
    val lastUpdateTime: String? = null,
    val level: String? = null,
    val push_account: String? = null,
    val push_offer: String? = null,
    val push_person: String? = null,
    val push_read: String? = null,
    val push_switch: String? = null,
    val push_type: String? = null,
    val user_id: String? = null,
    val user_name: String? = null,
    val status: String? = null
)
