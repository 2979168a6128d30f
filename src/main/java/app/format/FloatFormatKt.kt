package app.format

/**
 * Whole values drop the trailing ".0", so 3.0f prints "3".
 */
fun Float.formatFloat(): String {
    return if (this % 1 == 0f) {
        this.toString().replace(".0", "")
    } else {
        this.toString()
    }
}
