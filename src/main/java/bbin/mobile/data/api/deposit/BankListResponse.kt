package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * The response body is a top-level JSON array of banks with their icons, so this class extends
 * ArrayList of Data rather than wrapping it.
 */
class BankListResponse : ArrayList<BankListResponse.Data>() {

    data class Data(
        @SerializedName("id") val strId: String,
        @SerializedName("name") val strName: String,
        @SerializedName("img_url") val strImgUrl: String
    )
}
