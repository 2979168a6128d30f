package app.zenlarel

/** A three-card hand; prefix and suffix are the two halves of the hand's "a-b" summary. */
data class ZenlarelHand(
    var first: HandSlot = HandSlot(),
    var second: HandSlot = HandSlot(),
    var third: HandSlot = HandSlot(),
    var prefix: String = "",
    var suffix: String = ""
)
