package app.zenlarel

/** One three-face round: banker and three player hands. */
data class ThreeFaceHand(
    var banker: BullBullHand = BullBullHand(),
    var player1: BullBullHand = BullBullHand(),
    var player2: BullBullHand = BullBullHand(),
    var player3: BullBullHand = BullBullHand()
)
