/*
 * Holds the parsed deny-list response: status, error code, version and string entries.
 */
package app.session.api

internal data class GameListResponse(
        var status: String? = null,
        var errorCode: String? = null,
        var version: String? = null,
        var data: Array<String>? = null,
) {
}
