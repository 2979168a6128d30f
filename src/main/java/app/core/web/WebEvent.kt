package app.core.web

/** A game event a game view reports: its name and the message it came in. */
data class WebEvent(val name: String, val data: String)
