/*
 * Read-only dealer record; change a field only through copy().
 */
package app.zenlarel

data class Dealer(
    val dealerID: String = "",
    val imagePath: String = "",
    val name: String = ""
)
