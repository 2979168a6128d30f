/*
 * Gson model of the GetConfig reply: each @SerializedName ties a property to its JSON key, so
 * template_setting fills templateSetting, and the nested types come from ConfigData.
 */
package bbin.mobile.data.api.home

import bbin.mobile.data.api.home.config.ConfigData

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("hall")
    val hall: ConfigData.Hall,
    @SerializedName("labelInfo")
    val labelInfo: List<ConfigData.LabelInfo>,
    @SerializedName("order")
    val order: ConfigData.Order,
    @SerializedName("returnOldVersion")
    val returnOldVersion: Boolean,
    @SerializedName("server")
    val server: String,
    @SerializedName("template_setting")
    val templateSetting: ConfigData.TemplateSetting,
    @SerializedName("order")
    val orderList: List<String>,
)
