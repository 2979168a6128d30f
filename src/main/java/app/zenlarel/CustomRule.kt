package app.zenlarel

/**
 * One good-road rule from the road config: its code (e.g. "road1") and its road pattern. The
 * good-road screens read the code as name, the bet managers as code() and the pattern as value
 * or content().
 */
data class CustomRule(
    val code: String = "",
    var pattern: String = ""
) {
    val name: String get() = code
    val value: String get() = pattern
    fun code(): String = code
    fun content(): String = pattern
}
