/*
 * Holds a digital exchange rate as text, plus an integer expire value.
 */
package bbin.mobile.data.api.deposit

data class DigitalExchangeResponse(
    val rate: String,
    val expire: Int
)
