/*
 * Contract for one player-facing table. It exposes replaying UI streams such as bonus, winner,
 * title and cards, and hands out the linked game controller, session, messenger, timer and result
 * source; applyData and applyUpdate feed JSON into it.
 */
package model.api

import app.zenlarel.BetInfo
import app.zenlarel.BetLimit
import app.zenlarel.TableType
import app.game.result.BetSummary
import app.game.result.CountdownTimer
import app.pomelo.manager.GameMode
import app.pomelo.manager.GameStatus
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONException
import org.json.JSONObject

interface PlayerController {
    fun observeBonus(): BehaviorSubject<Pair<Boolean, Float>>
    fun observeWinner(): BehaviorSubject<BetLimit>
    fun observeEnabled(): BehaviorSubject<Boolean>
    fun observeReady(): BehaviorSubject<Boolean>
    fun observeTitle(): BehaviorSubject<String>
    fun observeBoard(): BehaviorSubject<GameStatus>
    fun observeVisible(): BehaviorSubject<Boolean>
    fun observeHint(): BehaviorSubject<String>
    fun observeCards(): BehaviorSubject<BetInfo>
    fun observeLabel(): BehaviorSubject<String>
    fun getRules(): GameController
    val index: Int
    fun getPrimaryItem(): TableType
    val secondaryItem: TableType
    fun getChannel(): GameSession
    fun getSession(): CountdownTimer
    fun getMessenger(): MessageSender
    fun getGrid(): GameMode
    fun getIsActive(): Boolean
    fun getIsPaused(): Boolean
    fun getOrder(): Int
    fun setLevel(level: Int)
    fun applyUpdate(session: JSONObject)
    /**
     * applyData declares JSONException while applyUpdate does not, so only applyData's callers
     * must expect parse failures.
     */
    @Throws(JSONException::class)
    fun applyData(data: JSONObject)
    fun getPalette(): BetSummary
    fun getName(): String
    /**
     * This is the only nullable accessor: a table may have no result source, so callers must
     * handle null.
     */
    fun getRows(): ResultSource?
    val tableId: Int
}
