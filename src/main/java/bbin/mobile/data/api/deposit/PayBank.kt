package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * One bank or payment vendor of a deposit method. imgUrl and isSelected are var because the
 * screens fill in a fallback icon and keep the row selection on the item itself.
 */
data class PayBank(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("payment_method_id") val paymentMethodId: String,
    @SerializedName("img_url") var imgUrl: String? = null,
    @SerializedName("has_account") val hasAccount: String? = null,
    @SerializedName("high_integrate") val highIntegrate: String? = null,
    var isSelected: Boolean = false
) {
    /**
     * True unless the server marks the vendor as high-integrate ("Y").
     */
    fun notHighIntegrate(): Boolean = highIntegrate != "Y"
}
