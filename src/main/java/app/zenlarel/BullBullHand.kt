package app.zenlarel

/** A three-card three-face hand; prefix and suffix are the two halves of the "a-b" summary. */
data class BullBullHand(
    var first: HandSlot = HandSlot(),
    var second: HandSlot = HandSlot(),
    var third: HandSlot = HandSlot(),
    var prefix: String = "",
    var suffix: String = ""
)
