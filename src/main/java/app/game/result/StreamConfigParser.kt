/*
 * Turns stream endpoint JSON into Streaming values and publishes them on two BehaviorSubjects,
 * exposed as streams and wsStreams. applyVideoStreaming emits one StreamSet holding the rtmp, flv
 * and jsmpeg entries. applyCdnStreaming emits a list built from the object keys that contain "ws".
 * Both go through parseStream, where missing fields become empty strings.
 */
package app.game.result

import io.reactivex.subjects.BehaviorSubject
import app.zenlarel.CdnStreaming
import app.zenlarel.StreamSet
import app.zenlarel.Streaming
import org.json.JSONObject

class StreamConfigParser {
    private val streamSubject: BehaviorSubject<StreamSet> = BehaviorSubject.create()
    private val wsStreamSubject: BehaviorSubject<ArrayList<CdnStreaming>> = BehaviorSubject.create<ArrayList<CdnStreaming>>()

    val streams: BehaviorSubject<StreamSet>
        get() = streamSubject

    val wsStreams: BehaviorSubject<ArrayList<CdnStreaming>>
        get() = this.wsStreamSubject

    fun applyVideoStreaming(videoStreaming: JSONObject) {
        // A missing protocol object yields a Streaming with all fields empty, so the StreamSet
        // always holds three entries.
        val rtmp = parseStream(videoStreaming.optJSONObject("rtmp") ?: JSONObject())
        val flv = parseStream(videoStreaming.optJSONObject("flv") ?: JSONObject())
        val jsmpeg = parseStream(videoStreaming.optJSONObject("jsmpeg") ?: JSONObject())
        streamSubject.onNext(StreamSet(rtmp, flv, jsmpeg))
    }

    fun parseStream(json: JSONObject): Streaming {
        val n = json.optString("n")
        val c = json.optString("c")
        val d = json.optString("d")
        return Streaming(n, c, d)
    }

    fun applyCdnStreaming(cdnStreaming: JSONObject) {
        // The list follows the JSONObject's key iteration order. It is rebuilt on every call,
        // replaces the previous emission and is emitted even when empty. "ws" may appear anywhere
        // in a key, and keys whose values are not objects are skipped.
        val keys = cdnStreaming.keys()
        val streams = arrayListOf<CdnStreaming>()
        for (key in keys) {
            if (!key.contains("ws")) {
                continue
            }
            if (cdnStreaming.opt(key) !is JSONObject) {
                continue
            }
            val value = cdnStreaming.get(key)
            val json = cdnStreaming.getJSONObject(key)
            val stream = parseStream(json)
            val cdnStream = CdnStreaming(stream)
            streams.add(cdnStream)
        }
        wsStreamSubject.onNext(streams)
    }
}
