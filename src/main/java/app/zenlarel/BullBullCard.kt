package app.zenlarel

/** One dealt card of a bull-bull hand: the same slot as [HandSlot], under the name its parsers use. */
typealias BullBullCard = HandSlot
