/*
 * Holds the server's reply to a fast-pay deposit, including the order number.
 */
package bbin.mobile.data.api.deposit

data class DepositPayFastResponse(
    val bank_info_id: String,
    val message: String,
    val order_number: String,
    val recipient: String
)
