package app.zenlarel

/**
 * All six cards default to null, so a partly dealt hand can be held.
 */
data class ZenlarelPoker(
    var p1: Poker? = null,
    var p2: Poker? = null,
    var p3: Poker? = null,
    var b1: Poker? = null,
    var b2: Poker? = null,
    var b3: Poker? = null
)
