package model.api

import app.zenlarel.GameType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface MessageSender {
    /**
     * send, sendArray and recordArray declare JSONException; record and recordWithCallback do not.
     */
    @Throws(JSONException::class)
    fun send(g: GameType, withBet: Boolean, msg: Any)
    fun record(g: GameType, withBet: Boolean, msg: Any)
    @Throws(JSONException::class)
    fun sendArray(g: GameType, withBet: Boolean, msg: JSONArray)
    @Throws(JSONException::class)
    fun recordArray(g: GameType, withBet: Boolean, msg: JSONArray)
    fun recordWithCallback(
        g: GameType,
        withBet: Boolean,
        msg: JSONObject,
        manager: GameSession
    )

    fun getStatisticsHistory(msg: String, isTable: Boolean = false)
    /**
     * isTable defaults to false and round to null when omitted.
     */
    fun getCompleteHistory(
        channel: String,
        code: GameType,
        isTable: Boolean = false,
        round: Int? = null
    )
}
