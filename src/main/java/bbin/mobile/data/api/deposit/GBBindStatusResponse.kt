/*
 * Wraps a single bindStatus string, kept as text rather than a boolean.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

data class GBBindStatusResponse(
    @SerializedName("bindStatus")
    val bindStatus: String
)
