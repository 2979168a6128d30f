package app.zenlarel

/** A five-card bull-bull hand and its result summary (sixth element of the hand array). */
data class DragonTigerHand(
    var first: BullBullCard = BullBullCard(),
    var second: BullBullCard = BullBullCard(),
    var third: BullBullCard = BullBullCard(),
    var fourth: BullBullCard = BullBullCard(),
    var fifth: BullBullCard = BullBullCard(),
    var summary: String = ""
) {
    /** The summary as the bull views name it: the hand's bull code ("0" no bull .. "10" bull-bull, "11" five of JQK). */
    var code: String get() = summary; set(value) { summary = value }
}
