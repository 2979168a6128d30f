package zenlarel

/** Blockchain baccarat: what a shoe answer tells of the shoe, the cards dealt from it so far. */
class ShoeInfo(val count: Int)
