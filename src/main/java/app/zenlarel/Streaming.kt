/*
 * Three nullable stream strings, each empty by default rather than null.
 */
package app.zenlarel

data class Streaming(
    var normal : String? = "",
    var card : String? = "",
    var dealer : String? = ""
)
