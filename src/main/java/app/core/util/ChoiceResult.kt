/*
 * Two sentinel choice outcomes, each holding a negative integer code in a mutable value property.
 */
package app.core.util

enum class ChoiceResult(var value: Int) {
    NotChosen(-1),
    InvalidChoice(-2)
}
