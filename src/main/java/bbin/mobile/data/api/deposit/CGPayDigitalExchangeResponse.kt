package bbin.mobile.data.api.deposit

/**
 * The rate arrives as text; expire is the number of seconds it stays valid.
 */
data class CGPayDigitalExchangeResponse(
    val rate: String,
    val expire: Int
)
