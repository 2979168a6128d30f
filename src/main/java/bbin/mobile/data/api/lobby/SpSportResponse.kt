/*
 * Gson reads the mobile property from the JSON key mobile, whatever the property is named.
 */
package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

data class SpSportResponse(@SerializedName("mobile") val mobile:String)
