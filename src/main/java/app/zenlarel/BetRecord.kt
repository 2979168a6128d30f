package app.zenlarel

/** One dealt card of a three-card hand: the same slot as [HandSlot], under the name its parsers use. */
typealias BetRecord = HandSlot
