package app.zenlarel

/** The table's video stream addresses in the three formats the server lists. */
data class StreamSet(
    var rtmp: Streaming? = null,
    var flv: Streaming? = null,
    var jsmpeg: Streaming? = null
)
