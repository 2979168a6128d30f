/*
 * Models an order-processing reply: Gson fills the info array with Info rows and @SerializedName
 * maps each JSON key onto a field. The amount is read as a Double, while total stays a string.
 */
package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

data class PayCompanyProcessOrderResponse(
    @SerializedName("info")
    val arrInfo: ArrayList<Info>,
    @SerializedName("total")
    val strTotal: String
) {
    data class Info(
            @SerializedName("order_id")
            val strId: String,

            @SerializedName("order_date")
            val strDate: String,

            @SerializedName("order_amount")
            val dAmount: Double,

            @SerializedName("order_pay_method")
            val payMethod: String
    )
}
