package app.zenlarel

/** One bull-bull round: banker and three player five-card hands plus the head card. */
data class BullBullResult(
    var banker: DragonTigerHand = DragonTigerHand(),
    var player1: DragonTigerHand = DragonTigerHand(),
    var player2: DragonTigerHand = DragonTigerHand(),
    var player3: DragonTigerHand = DragonTigerHand(),
    var head: BullBullCard = BullBullCard()
) {
    // The four hands in the order the roads list them: banker, players 1-3.
    val hand1: DragonTigerHand get() = banker
    val hand2: DragonTigerHand get() = player1
    val hand3: DragonTigerHand get() = player2
    val hand4: DragonTigerHand get() = player3
}
