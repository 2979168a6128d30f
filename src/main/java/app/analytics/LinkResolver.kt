package app.analytics

import android.net.Uri

/**
 * Tags an event link with where it was opened from, so the visit can be told apart in the
 * site's statistics.
 */
object LinkResolver {

    private const val SOURCE_PARAM = "source"

    /**
     * Appends "source=<source>" to url ("?" or "&" as the url needs). source is a LinkSource or a
     * plain value such as the game kind the link was shown over; null or empty leaves url as it is.
     */
    fun resolve(url: String, source: Any?): String {
        val value = when (source) {
            is LinkSource -> source.value
            else -> source?.toString().orEmpty()
        }
        if (value.isEmpty()) return url
        val separator = if (url.contains('?')) "&" else "?"
        return "$url$separator$SOURCE_PARAM=${Uri.encode(value)}"
    }
}
