package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * payMethodList holds the codes of the pay methods the site offers for Pay Quick.
 */
data class PayQuickDefaultResponse(
    @SerializedName("pay_method_list") val payMethodList: List<String>
)
