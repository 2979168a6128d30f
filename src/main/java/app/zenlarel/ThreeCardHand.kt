package app.zenlarel

/** One three-card round: dealer and player hands. */
data class ThreeCardHand(
    var dealer: ZenlarelHand = ZenlarelHand(),
    var player: ZenlarelHand = ZenlarelHand()
)
