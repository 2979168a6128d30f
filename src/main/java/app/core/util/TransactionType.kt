/*
 * Two transaction directions, each with a one-letter code: D or W.
 */
package app.core.util

enum class TransactionType(val code: String) {
    Deposit("D"),
    Withdrawal("W")
}
