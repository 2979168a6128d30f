package app.zenlarel

/** A five-card bull-bull hand and its result summary (sixth element of the hand array). */
data class DragonTigerHand(
    var first: BullBullCard = BullBullCard(),
    var second: BullBullCard = BullBullCard(),
    var third: BullBullCard = BullBullCard(),
    var fourth: BullBullCard = BullBullCard(),
    var fifth: BullBullCard = BullBullCard(),
    var summary: String = ""
)
