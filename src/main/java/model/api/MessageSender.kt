package model.api

import app.zenlarel.TableType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface MessageSender {
    /**
     * handleRouletteArray, handleTableArray and handleTableData declare JSONException;
     * parseTableJson and handleHeadCards do not.
     */
    fun parseTableJson(tableType: TableType, isClassic: Boolean, json: Any)
    @Throws(JSONException::class)
    fun handleTableData(tableType: TableType, isClassic: Boolean, json: Any)
    @Throws(JSONException::class)
    fun handleRouletteArray(tableType: TableType, isClassic: Boolean, jsonArray: JSONArray)
    @Throws(JSONException::class)
    fun handleTableArray(tableType: TableType, isClassic: Boolean, jsonArray: JSONArray)
    fun handleHeadCards(
        tableType: TableType,
        isClassic: Boolean,
        headCardInfo: JSONObject,
        pokers: GameSession
    )

    fun requestTableReload(vccTableID: String, isClassic: Boolean)
    /**
     * cardPos is only sent for the card tables.
     */
    fun requestBet(
        vccTableID: String,
        tableType: TableType,
        isClassic: Boolean,
        cardPos: Int?
    )

    companion object {
        /** Asks once for the table's history and its shoe (the results with their seeds), which the sender then keeps. */
        fun send(sender: MessageSender, vccTableID: String, tableType: TableType, isClassic: Boolean) {
            sender.requestTableReload(vccTableID, isClassic)
            sender.requestBet(vccTableID, tableType, isClassic, null)
        }
    }
}
