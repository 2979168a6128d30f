/*
 * A card with a nullable suit string and an integer point defaulting to zero.
 */
package app.zenlarel

data class Poker(var suit :String? = null,
                 var point: Int = 0) {

}
