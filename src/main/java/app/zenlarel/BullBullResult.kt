package app.zenlarel

/** One bull-bull round: banker and three player five-card hands plus the head card. */
data class BullBullResult(
    var banker: DragonTigerHand = DragonTigerHand(),
    var player1: DragonTigerHand = DragonTigerHand(),
    var player2: DragonTigerHand = DragonTigerHand(),
    var player3: DragonTigerHand = DragonTigerHand(),
    var head: BullBullCard = BullBullCard()
)
