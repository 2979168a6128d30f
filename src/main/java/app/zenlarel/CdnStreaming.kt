/*
 * Wraps one optional rtmp Streaming entry, which is null until set.
 */
package app.zenlarel

data class CdnStreaming(
    var rtmp: Streaming? = null
)
