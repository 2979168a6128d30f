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

/** The same as value.formatFloat(), in the call form the fish-prawn-crab board uses. */
@JvmName("formatFloatOf")
fun formatFloat(value: Float): String = value.formatFloat()
