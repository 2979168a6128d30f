package app.zenlarel

/**
 * One Sic Bo bet area's amounts as ChipViewSicbo draws them: the confirmed bet, the pending
 * amount on top of it, and how many chips of the pending stack are already drawn.
 */
data class BetClassSicbo(
    var count: Int = 0,
    var tmpMoney: Long = 0L,
    var betMoney: Long = 0L
)
