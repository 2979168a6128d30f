/*
 * Gson reads the url property from the JSON key url, whatever the property is named.
 */
package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

data class VRLotteryResponse(@SerializedName("url") val url:String)
