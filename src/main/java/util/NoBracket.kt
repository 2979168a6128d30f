package util

/**
 * The text without its bracket marks ([ ] and 【 】), for messages shown as plain sentences.
 */
fun String.noBracket(): String = replace(Regex("[\\[\\]【】]"), "")
