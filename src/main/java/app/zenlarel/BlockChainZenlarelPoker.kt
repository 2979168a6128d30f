package app.zenlarel

/**
 * Up to three cards per side, and any slot may be null.
 */
data class BlockChainZenlarelPoker(var p1: Card? = null ,
                         var p2: Card? = null ,
                         var p3: Card? = null ,
                         var b1: Card? = null ,
                         var b2: Card? = null ,
                         var b3: Card? = null)
{

}
