/*
 * Two dice colors; the constructor value is not kept as a property.
 */
package app.zenlarel

enum class DiceColor(value: String) {
    Red("red"), Black("black")
}
