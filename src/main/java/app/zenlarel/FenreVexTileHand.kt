package app.zenlarel

/** One dealt card of a fenrevex hand (a tile): the same slot as [HandSlot], under the name its parsers use. */
typealias FenreVexTileHand = HandSlot
