package app.core.util

/**
 * The crypto currencies the deposit page checks wallet addresses for; string is the id the
 * currency's deposit bank goes by.
 */
enum class CryptoCurrency(val string: String) {
    USDT_ERC20("USDT_ERC20"),
    USDT_TRC20("USDT_TRC20")
}
