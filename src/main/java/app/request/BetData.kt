/*
 * Pairs a bet area key with its wagered amount for the bet payloads.
 */
package app.request

data class BetData(val betArea: String, val value: Long)
