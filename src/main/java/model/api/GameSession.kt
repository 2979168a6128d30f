/*
 * Contract for a game session's card and result streams. Each hand or result type has its own
 * replaying subject, and timer ticks are pushed live. Raw card strings are turned into CardData
 * before table results are applied.
 */
package model.api

import app.zenlarel.BlockChainZenlarelPoker
import app.zenlarel.BullBullCard
import app.zenlarel.BullBullResult
import app.zenlarel.FenreVexResult
import app.zenlarel.TableType
import app.zenlarel.HandSlot
import app.zenlarel.FenreVexTileHand
import app.zenlarel.ThreeCardHand
import app.zenlarel.ThreeFaceHand
import app.zenlarel.ZenlarelPoker
import app.game.cards.CardData
import app.game.result.RoundHandler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

interface GameSession {
    fun observeEvents(): BehaviorSubject<Pair<FenreVexTileHand, String>>
    fun observeResults(): BehaviorSubject<Pair<HandSlot, String>>
    /**
     * Unlike the streams around it, this is a PublishSubject, so a late subscriber misses earlier
     * ticks.
     */
    fun observeTimer(): PublishSubject<Pair<FenreVexTileHand, String>>
    fun observeStatus(): BehaviorSubject<Pair<BullBullCard, String>>
    val zenlarelSubject: BehaviorSubject<ZenlarelPoker>
    val bullBullSubject: BehaviorSubject<BullBullResult>
    val threeCardSubject: BehaviorSubject<ThreeCardHand>
    val threeFaceSubject: BehaviorSubject<ThreeFaceHand>
    val fenreVexSubject: BehaviorSubject<FenreVexResult>
    val zenlarelStateSubject: BehaviorSubject<BlockChainZenlarelPoker>
    val defaultStateSubject: BehaviorSubject<BlockChainZenlarelPoker>
    /**
     * Takes a nullable string, so a missing card value can be passed straight through.
     */
    fun toPokerCard(value: String?): CardData
    val roundHandler: RoundHandler
    fun toFenreVexTile(value: String?): CardData
    /**
     * Only applyTableResult declares JSONException; applyInitialResult takes the same arguments
     * without it.
     */
    @Throws(JSONException::class)
    fun applyTableResult(json: JSONObject?, tableType: TableType, isSpecialGame: Boolean)
    fun applyInitialResult(json: JSONObject?, tableType: TableType, isSpecialGame: Boolean)
}
