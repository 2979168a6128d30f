/*
 * Two colors, each paired with a lowercase string value.
 */
package app.zenlarel

enum class ColorType(val value: String) {
    RED("red"),
    BLUE("blue")
}
