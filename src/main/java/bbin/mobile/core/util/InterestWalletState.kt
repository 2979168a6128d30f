package bbin.mobile.core.util

/**
 * The state of the interest wallet shown in the balance drawer.
 */
sealed class InterestWalletState {
    /** The wallet is under maintenance. */
    object Maintenance : InterestWalletState()

    /** The wallet cannot be read (no wallet, or the request failed). */
    object Unavailable : InterestWalletState()

    data class Available(val amount: Double) : InterestWalletState()
}
