/*
 * The request body carries only the language and nothing else.
 */
package bbin.mobile.data.api.lobby

data class ESSportRequest(val lang: String)
