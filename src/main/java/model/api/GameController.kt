/*
 * Contract for a game controller: streams of errors, state and score, start and reset, and inbound
 * and outbound JSON messages plus bet result reports.
 */
package model.api

import app.request.BetData
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

interface GameController {
    /**
     * Errors replay their latest value to new subscribers, while state and score deliver only
     * later emissions.
     */
    fun observeErrors(): BehaviorSubject<JSONObject>
    fun observeState(): PublishSubject<JSONObject>
    fun observeScore(): PublishSubject<Float>
    fun reset()
    fun start()

    @Throws(JSONException::class)
    fun handleMessage(data: JSONObject)

    fun reportResults(version: Int, entries: List<BetData>)
    fun sendMessage(data: JSONObject)
}
