package model.api

import app.zenlarel.BullBullCard
import app.zenlarel.GameType
import app.zenlarel.HandSlot
import app.zenlarel.FenreVexTileHand
import app.game.cards.CardData
import app.game.result.ResultInfo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

interface GameSession {
    /**
     * Each stream pairs a value with a string; the BehaviorSubjects replay the latest pair to new
     * subscribers.
     */
    fun observeEvents(): BehaviorSubject<Pair<FenreVexTileHand, String>>
    fun observeResults(): BehaviorSubject<Pair<HandSlot, String>>
    fun observeTimer(): PublishSubject<Pair<FenreVexTileHand, String>>
    fun observeStatus(): BehaviorSubject<Pair<BullBullCard, String>>
    fun getCard(cardCode: String): CardData
    fun getInfo(): ResultInfo
    fun findCard(cardCode: String): CardData
    /**
     * Declared to throw JSONException, which Kotlin callers are not forced to catch.
     */
    @Throws(JSONException::class)
    fun handleResult(result: JSONObject, phase: GameType, isUpdate: Boolean)
}
