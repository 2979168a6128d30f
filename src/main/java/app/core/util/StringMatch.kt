/*
 * Extension that passes the receiver string and format to FormValidators.isMatch.
 */
package app.core.util

fun String.isMatch(format: String) = FormValidators.isMatch(this, format)
