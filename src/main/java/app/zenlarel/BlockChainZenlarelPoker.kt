/*
 * Six optional card slots, three for players and three for the banker, each null until set.
 */
package app.zenlarel

data class BlockChainZenlarelPoker(var player1Hand: Card? = null ,
                         var player2Hand: Card? = null ,
                         var player3Hand: Card? = null ,
                         var banker1Hand: Card? = null ,
                         var banker2Hand: Card? = null ,
                         var banker3Hand: Card? = null)
{

}
