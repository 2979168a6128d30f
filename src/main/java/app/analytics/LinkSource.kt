package app.analytics

/**
 * Where an opened link was clicked, as LinkResolver adds it to the link.
 */
enum class LinkSource(val value: String) {
    RECOMMEND("recommend")
}
