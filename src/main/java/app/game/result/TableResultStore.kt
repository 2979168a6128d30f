/*
 * Turns table result JSON into card and tile models for several table types and pushes each model
 * to the RxJava subjects that the GameSession interface exposes. applyTableResult branches on the
 * table type and then on the special-game flag. Special payloads carry one object per card with
 * "i", "s", "h" and "c" keys, while normal payloads carry plain card codes. Each branch builds
 * fresh models, fills them with the fill*Hand helpers or parseCard, and emits them. The special
 * Zenlarel and DragonTiger branches also pass the board to roundHandler, and applyInitialResult
 * builds a single board for defaultStateSubject. Card codes such as "h7" and two-digit tile
 * strings become Poker or CardData values, with image names, through parseCard, toPokerCard,
 * toFenreVexTile and buildFenreVexTile.
 */
package app.game.result

import app.zenlarel.ZenlarelHand
import app.zenlarel.ZenlarelPoker
import app.zenlarel.BlockChainZenlarelPoker
import app.zenlarel.BullBullCard
import app.zenlarel.BullBullHand
import app.zenlarel.BullBullResult
import app.zenlarel.Card
import app.zenlarel.CardSuit
import app.zenlarel.DragonTigerHand
import app.zenlarel.HandSlot
import app.zenlarel.FenreVexHand
import app.zenlarel.FenreVexResult
import app.zenlarel.FenreVexTileHand
import app.zenlarel.Poker
import app.zenlarel.TableType
import app.zenlarel.ThreeCardHand
import app.zenlarel.ThreeFaceHand
import app.game.cards.CardData
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.api.GameSession
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every call builds new model objects, so a slot that is absent from one payload never carries
 * over a value from an earlier round. Between calls, the only state kept is the latest value that
 * each BehaviorSubject holds.
 */
class TableResultStore : GameSession {

    var resultJson: JSONObject? = null

    /**
     * BehaviorSubject replays its latest value, so a view that subscribes mid-round still gets the
     * last board. zenlarelSubject is fed by both Zenlarel branches and by the normal DragonTiger
     * branch.
     */
    override val zenlarelSubject = BehaviorSubject.create<ZenlarelPoker>()
    override val bullBullSubject = BehaviorSubject.create<BullBullResult>()
    /**
     * This subject carries the BullBull head card paired with the payload's "roundID". It is fed
     * only by the BullBull branches and is read through observeStatus.
     */
    private val fiveCardSubject = BehaviorSubject.create<Pair<BullBullCard, String>>()
    private val fenreVexHandSubject = BehaviorSubject.create<Pair<HandSlot, String>>()
    /**
     * Being a PublishSubject, this one reaches only current subscribers, whereas logPublisher
     * replays the last pair to late ones. Both receive the same dice head pair in the normal
     * Fenrevex branch.
     */
    private val logSubject = PublishSubject.create<Pair<FenreVexTileHand, String>>()
    private val logPublisher = BehaviorSubject.create<Pair<FenreVexTileHand, String>>()
    /**
     * observeEvents and observeTimer both deliver the Fenrevex dice head, with and without replay
     * respectively. observeStatus delivers the BullBull head card.
     */
    override fun observeEvents() = logPublisher
    override fun observeResults() = fenreVexHandSubject
    override fun observeTimer() = logSubject
    override fun observeStatus() = fiveCardSubject
    /**
     * Each of these three subjects receives exactly one value per applyTableResult call for its
     * table type. That value is an empty model when json is null.
     */
    override val threeCardSubject = BehaviorSubject.create<ThreeCardHand>()
    override val threeFaceSubject = BehaviorSubject.create<ThreeFaceHand>()
    override val fenreVexSubject = BehaviorSubject.create<FenreVexResult>()


    /**
     * onRoundResult receives the same BlockChainZenlarelPoker instance that was just emitted on
     * zenlarelStateSubject.
     */
    override val roundHandler: RoundHandler = RoundHandler()

    /**
     * This subject has no initial value, so subscribers see nothing until the first special
     * Zenlarel or DragonTiger result arrives. defaultStateSubject, by contrast, starts with a
     * value.
     */
    override val zenlarelStateSubject: BehaviorSubject<BlockChainZenlarelPoker> = BehaviorSubject.create()
    override val defaultStateSubject: BehaviorSubject<BlockChainZenlarelPoker> = BehaviorSubject.createDefault(BlockChainZenlarelPoker())   //初始牌都是空背

    /**
     * Parses one round result and emits it on the subject that belongs to tableType. For a type
     * outside the five handled below, it does nothing. The special variants read an object per
     * card, and the normal variants read plain card strings. A JSONException or
     * NumberFormatException thrown while parsing aborts the branch before its onNext, so a
     * malformed payload emits nothing for that branch.
     */
    @Suppress("NAME_SHADOWING")
    override fun applyTableResult(json: JSONObject?, tableType: TableType, isSpecialGame: Boolean) {
        when (tableType) {
            TableType.Zenlarel -> {

                if (isSpecialGame) {
                    // For a null payload, the board is pushed only on zenlarelStateSubject, with
                    // all six slots set to the -1 card. zenlarelSubject and roundHandler are not
                    // reached.
                    if (json == null) {
                        BlockChainZenlarelPoker().apply {
                            player1Hand = Card(-1, null, "", null)
                            player2Hand = Card(-1, null, "", null)
                            player3Hand = Card(-1, null, "", null)
                            banker1Hand = Card(-1, null, "", null)
                            banker2Hand = Card(-1, null, "", null)
                            banker3Hand = Card(-1, null, "", null)
                            zenlarelStateSubject.onNext(this)
                        }
                    } else {
                        BlockChainZenlarelPoker().apply {
                            // A slot object that is absent is skipped, so that slot keeps whatever
                            // a new BlockChainZenlarelPoker holds rather than the -1 placeholder
                            // used when json is null.
                            json.optJSONObject("p1")?.let {
                                // getInt throws when "i" is missing or not numeric. The "s" and
                                // "h" texts fall back to "" through optString. "c" goes through
                                // parseCard, so for example "s9" becomes a Spade with point 9.
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player1Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            json.optJSONObject("p2")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player2Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            json.optJSONObject("p3")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player3Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }

                            json.optJSONObject("b1")?.let {
                                val indexBanker = it.getInt("i")
                                val handBanker = it.optString("s")
                                val pointBanker = it.optString("h")
                                val cardDataBanker = parseCard(it.optString("c"))
                                banker1Hand = Card(indexBanker, handBanker, pointBanker, cardDataBanker)
                            }
                            json.optJSONObject("b2")?.let {
                                val indexBanker = it.getInt("i")
                                val handBanker = it.optString("s")
                                val pointBanker = it.optString("h")
                                val cardDataBanker = parseCard(it.optString("c"))
                                banker2Hand = Card(indexBanker, handBanker, pointBanker, cardDataBanker)
                            }
                            json.optJSONObject("b3")?.let {
                                val indexBanker = it.getInt("i")
                                val handBanker = it.optString("s")
                                val pointBanker = it.optString("h")
                                val cardDataBanker = parseCard(it.optString("c"))
                                banker3Hand = Card(indexBanker, handBanker, pointBanker, cardDataBanker)
                            }
                            zenlarelStateSubject.onNext(this)
                            // The round's faces for the card views that read the plain hands (the blockchain board's card view).
                            zenlarelSubject.onNext(ZenlarelPoker(player1Hand?.poker, player2Hand?.poker, player3Hand?.poker, banker1Hand?.poker, banker2Hand?.poker, banker3Hand?.poker))

                            // Runs after the state is pushed, so subscribers to
                            // zenlarelStateSubject see the new hands before the round handler
                            // does. Only the special Zenlarel and DragonTiger branches with a
                            // non-null json reach this handler.
                            roundHandler.onRoundResult(this)
                        }
                    }
                } else {
                    ZenlarelPoker().apply {
                        // A null payload still emits a default ZenlarelPoker. With a payload,
                        // getString throws if any of the six keys is missing, so all six must be
                        // present.
                        if (json != null) {
                            banker1 = parseCard(json.getString("b1"))
                            banker2 = parseCard(json.getString("b2"))
                            banker3 = parseCard(json.getString("b3"))
                            player1 = parseCard(json.getString("p1"))
                            player2 = parseCard(json.getString("p2"))
                            player3 = parseCard(json.getString("p3"))
                        }
                        zenlarelSubject.onNext(this)
                    }
                }
            }

            TableType.Fenrevex -> {
                if (isSpecialGame) {
                    // A null special payload emits a fresh FenreVexResult with no slots filled.
                    if (json == null) {
                        fenreVexSubject.onNext(FenreVexResult())
                    } else {
                        val result = FenreVexResult().apply {
                            // In special mode each array element is an object for one tile. A
                            // missing array leaves both tiles at index 0 with empty texts, and the
                            // summary at "0".
                            fillFenreVexHand(banker, json.optJSONArray("b"), true)
                            fillFenreVexHand(player1, json.optJSONArray("p1"), true)
                            fillFenreVexHand(player2, json.optJSONArray("p2"), true)
                            fillFenreVexHand(player3, json.optJSONArray("p3"), true)
                            // The "h" object is looked up separately for each field, and each
                            // lookup falls back on its own when "h" is absent.
                            headTile.index = json.optJSONObject("h")?.optInt("i") ?: 0
                            headTile.point = json.optJSONObject("h")?.optString("h") ?: ""
                            headTile.hand = json.optJSONObject("h")?.optString("s") ?: ""
                            // The head tile goes through buildFenreVexTile, not toFenreVexTile, so its
                            // point is the plain digit sum with no reduction by 10. A missing "h"
                            // object gives index 0 and empty texts.
                            headTile.cardData = buildFenreVexTile(json.optJSONObject("h")?.optString("c"))
                        }
                        fenreVexSubject.onNext(result)
                    }
                } else {
                    // The result is created and emitted even when json is null, so subscribers
                    // always get one FenreVexResult per call.
                    val result = FenreVexResult()
                    // The two dice that pick the seat dealt first stand as the round's head tile (its pips).
                    json?.optString("dice")?.takeIf { it.length == 2 }?.let { dice ->
                        val head = Pair(HandSlot(cardData = toFenreVexTile(dice)), "")
                        // The dice head is pushed before the hands are filled and before
                        // fenreVexSubject emits, so its subscribers see the head first.
                        logPublisher.onNext(head)
                        logSubject.onNext(head)
                    }
                    if (json != null) {
                        // Normal arrays hold plain tile strings at indexes 0 and 1, and the
                        // summary number at index 2.
                        fillFenreVexHand(result.banker, json.optJSONArray("b"), false)
                        fillFenreVexHand(result.player1, json.optJSONArray("p1"), false)
                        fillFenreVexHand(result.player2, json.optJSONArray("p2"), false)
                        fillFenreVexHand(result.player3, json.optJSONArray("p3"), false)

                    }
                    fenreVexSubject.onNext(result)

                }

            }

            TableType.BullBull -> {
                if (isSpecialGame) {
                    if (json == null) {
                        // A null special payload emits an empty BullBullResult and no head card.
                        BullBullResult().let {
                            bullBullSubject.onNext(it)
                        }
                    } else {
                        BullBullResult().apply {
                            // Each of "b", "p1", "p2" and "p3" is an array of five card objects,
                            // with a summary string at index 5.
                            fillFiveCardHand(banker, json.optJSONArray("b"), true)
                            fillFiveCardHand(player1, json.optJSONArray("p1"), true)
                            fillFiveCardHand(player2, json.optJSONArray("p2"), true)
                            fillFiveCardHand(player3, json.optJSONArray("p3"), true)
                            // The head card comes from the "h" object, and a missing "c" gives
                            // point 0 with the Unknown suit. The head is pushed together with
                            // "roundID", which is "" when absent, and it is pushed before
                            // bullBullSubject emits because this runs inside the outer apply.
                            BullBullCard().apply {
                                index = json.optJSONObject("h")?.optInt("i") ?: 0
                                point = json.optJSONObject("h")?.optString("h") ?: ""
                                hand = json.optJSONObject("h")?.optString("s") ?: ""
                                cardData = toPokerCard(json.optJSONObject("h")?.optString("c") ?: "")
                            }.let { fiveCardSubject.onNext(Pair(it, json.optString("roundID"))) }
                        }.let {
                            bullBullSubject.onNext(it)
                        }
                    }

                } else {
                    val result = BullBullResult()
                    if (json != null) {
                        // In normal mode the head is a plain card string under "h", and an empty
                        // or missing one emits no head card.
                        fillFiveCardHand(result.banker, json.optJSONArray("b"), false)
                        fillFiveCardHand(result.player1, json.optJSONArray("p1"), false)
                        fillFiveCardHand(result.player2, json.optJSONArray("p2"), false)
                        fillFiveCardHand(result.player3, json.optJSONArray("p3"), false)
                        // The head card, with the round it belongs to.
                        json.optString("h").takeIf { it != "" }?.let { fiveCardSubject.onNext(Pair(BullBullCard(cardData = toPokerCard(it)), json.optString("roundID"))) }
                    }
                    // bullBullSubject emits once per call, including an empty result when json is
                    // null.
                    bullBullSubject.onNext(result)

                }

            }

            TableType.ThreeCard -> {
                if (isSpecialGame) {
                    if (json == null) {
                        // A null special payload emits an empty ThreeCardHand.
                        ThreeCardHand().let {
                            threeCardSubject.onNext(it)
                        }
                    } else {
                        ThreeCardHand().apply {
                            // "d" fills the dealer and "p" fills the player. Each holds three
                            // cards plus an optional "prefix-suffix" string at index 3.
                            fillZenlarelHand(dealer, json.optJSONArray("d"), true)
                            fillZenlarelHand(player, json.optJSONArray("p"), true)
                        }.let {
                            threeCardSubject.onNext(it)
                        }
                    }
                } else {
                    val result = ThreeCardHand()
                    if (json != null) {
                        // Normal mode reads plain card strings. The index, point and hand fields
                        // keep the defaults of the new ThreeCardHand.
                        fillZenlarelHand(result.dealer, json.optJSONArray("d"), false)
                        fillZenlarelHand(result.player, json.optJSONArray("p"), false)
                    }
                    threeCardSubject.onNext(result)

                }
            }

            TableType.ThreeFace -> {
                if (isSpecialGame) {
                    if (json == null) {
                        ThreeFaceHand().let {
                            threeFaceSubject.onNext(it)
                        }
                    } else {
                        ThreeFaceHand().apply {
                            // ThreeFace uses four three-card hands read by fillBullBullHand from
                            // "b", "p1", "p2" and "p3".
                            fillBullBullHand(banker, json.optJSONArray("b"), true)
                            fillBullBullHand(player1, json.optJSONArray("p1"), true)
                            fillBullBullHand(player2, json.optJSONArray("p2"), true)
                            fillBullBullHand(player3, json.optJSONArray("p3"), true)
                        }.let {
                            threeFaceSubject.onNext(it)
                        }
                    }
                } else {
                    val result = ThreeFaceHand()
                    if (json != null) {
                        // A null normal payload emits an empty ThreeFaceHand.
                        fillBullBullHand(result.banker, json.optJSONArray("b"), false)
                        fillBullBullHand(result.player1, json.optJSONArray("p1"), false)
                        fillBullBullHand(result.player2, json.optJSONArray("p2"), false)
                        fillBullBullHand(result.player3, json.optJSONArray("p3"), false)
                    }
                    threeFaceSubject.onNext(result)


                }
            }

            // DragonTiger reuses the zenlarel model: "d" fills player1Hand and "t" fills
            // banker1Hand. The other four slots are left at their defaults.
            TableType.DragonTiger -> {
                if (isSpecialGame) {
                    if (json == null) {
                        // For a null payload only the two slots DragonTiger uses get the -1 card,
                        // and the other four keep their constructor defaults.
                        BlockChainZenlarelPoker().apply {
                            player1Hand = Card(-1, null, "", null)
                            banker1Hand = Card(-1, null, "", null)
                            zenlarelStateSubject.onNext(this)
                        }
                    } else {
                        BlockChainZenlarelPoker().apply {
                            // As in the Zenlarel branch, getInt("i") throws when "i" is absent,
                            // and a missing "d" or "t" object leaves that slot untouched.
                            json.optJSONObject("d")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player1Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            json.optJSONObject("t")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                banker1Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            // Unlike special Zenlarel, this branch pushes nothing to
                            // zenlarelSubject. Only the state subject and roundHandler see the
                            // board.
                            zenlarelStateSubject.onNext(this)

                            roundHandler.onRoundResult(this)
                        }
                    }
                } else {
                    ZenlarelPoker().apply {
                        if (json != null) {
                            // getString throws when "t" or "d" is missing. banker2, banker3,
                            // player2 and player3 keep ZenlarelPoker's defaults.
                            banker1 = parseCard(json.getString("t"))
                            player1 = parseCard(json.getString("d"))
                        }
                        zenlarelSubject.onNext(this)
                    }
                }

            }
            else -> {
            }
        }
    }


    /**
     * Builds the Poker model used by the Zenlarel and DragonTiger paths. The other tables use
     * toPokerCard, which returns CardData.
     */
    fun parseCard(value: String?): Poker {
        var point = 0
        var hand = ""
        // A null or empty value skips parsing, giving point 0 with the Unknown suit.
        if (value != null && value != "") {
            // The first character is the suit letter and the rest is the point. For example, "d10"
            // gives hand "d" and point 10. A one-character value or a non-numeric rest makes toInt
            // throw NumberFormatException.
            point = value.substring(1).toInt()
            hand = value[0].toString()
        }
        // Only the lowercase letters c, d, h and s are matched, so "H5" gets the Unknown suit.
        val suit = when (hand) {
            "c" -> CardSuit.Club.value
            "d" -> CardSuit.Diamond.value
            "h" -> CardSuit.Heart.value
            "s" -> CardSuit.Spade.value
            else -> CardSuit.Unknown.value
        }
        return Poker(suit, point)
    }

    /**
     * Makes a tile CardData whose suit is the raw string and whose point is the sum of the first
     * two digits. Characters after the second are ignored, and a non-digit in the first two throws
     * NumberFormatException. A null or one-character value gives point 0.
     */
    fun buildFenreVexTile(value: String?): CardData {
        val card = CardData()
        card.suit = value
        card.point =
                if (value != null && value.length > 1)
                    // Unlike toFenreVexTile, the sum is not reduced by 10: "58" gives point 13,
                    // which getTileValue then caps to value 10.
                    value[0].toString().toInt() + value[1].toString().toInt()
                else
                    0
        // The value is the point capped at 10. Unlike toFenreVexTile, this method does not set
        // image, only smallImage.
        card.value = getTileValue(card)
        // A null value is concatenated as the text "null".
        card.smallImage = "pai_pic_piagow_game_" + value
        return card
    }

    // Card values above 10 count as 10.
    fun getTileValue(card: CardData?): Int {
        // The !! throws NullPointerException for a null card. Every caller in this class passes a
        // freshly built CardData. For example, point 13 gives 10 and point 7 gives 7.
        val value = card!!.point
        return if (value > 10) 10 else value
    }

    /**
     * Always emits exactly one fresh BlockChainZenlarelPoker, for every table type. Only special
     * Zenlarel and DragonTiger with a non-null json fill any slots, so every other call pushes an
     * empty state.
     */
    override fun applyInitialResult(json: JSONObject?, tableType: TableType, isSpecialGame: Boolean) {

        // A fresh board is built on every call. Slots not named in the payload keep the
        // constructor defaults, and a null json leaves all slots at those defaults rather than the
        // -1 card that applyTableResult uses.
        BlockChainZenlarelPoker().apply {
            when (tableType) {
                TableType.Zenlarel -> {
                    if (isSpecialGame) {
                        if (json != null) {
                            json.optJSONObject("p1")?.let {
                                // As in applyTableResult, a missing "i" makes getInt throw, and
                                // then nothing reaches defaultStateSubject.
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player1Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            json.optJSONObject("p2")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player2Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            json.optJSONObject("p3")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player3Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }

                            json.optJSONObject("b1")?.let {
                                val indexBanker = it.getInt("i")
                                val handBanker = it.optString("s")
                                val pointBanker = it.optString("h")
                                val cardDataBanker = parseCard(it.optString("c"))
                                banker1Hand = Card(indexBanker, handBanker, pointBanker, cardDataBanker)
                            }
                            json.optJSONObject("b2")?.let {
                                val indexBanker = it.getInt("i")
                                val handBanker = it.optString("s")
                                val pointBanker = it.optString("h")
                                val cardDataBanker = parseCard(it.optString("c"))
                                banker2Hand = Card(indexBanker, handBanker, pointBanker, cardDataBanker)
                            }
                            json.optJSONObject("b3")?.let {
                                val indexBanker = it.getInt("i")
                                val handBanker = it.optString("s")
                                val pointBanker = it.optString("h")
                                val cardDataBanker = parseCard(it.optString("c"))
                                banker3Hand = Card(indexBanker, handBanker, pointBanker, cardDataBanker)
                            }
                        }
                    }
                }

                TableType.DragonTiger -> {
                    if (isSpecialGame) {
                        if (json != null) {
                            json.optJSONObject("d")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                player1Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                            json.optJSONObject("t")?.let {
                                val indexPlayer = it.getInt("i")
                                val handPlayer = it.optString("s")
                                val pointPlayer = it.optString("h")
                                val cardDataPlayer = parseCard(it.optString("c"))
                                banker1Hand = Card(indexPlayer, handPlayer, pointPlayer, cardDataPlayer)
                            }
                        }

                    }

                }
                else -> {
                }
            }

        }.let {
            // This goes to defaultStateSubject, not zenlarelStateSubject, and roundHandler is not
            // called.
            defaultStateSubject.onNext(it)
        }
    }

    /**
     * Fills a three-card hand in place. In special mode, elements 0 to 2 are objects with "i",
     * "h", "s" and "c", and a missing element gives 0, "" and a point-0 Unknown card. In normal
     * mode they are plain card strings and only cardData is set. In both modes, element 3 is an
     * optional "prefix-suffix" string.
     */
    fun fillZenlarelHand(hand: ZenlarelHand, array: JSONArray?, isSpecialGame: Boolean) {
        if (isSpecialGame) {
            hand.first.index = array?.optJSONObject(0)?.optInt("i", 0) ?: 0
            hand.first.point = array?.optJSONObject(0)?.optString("h", "") ?: ""
            hand.first.hand = array?.optJSONObject(0)?.optString("s", "") ?: ""
            hand.first.cardData = toPokerCard(array?.optJSONObject(0)?.optString("c", ""))

            hand.second.index = array?.optJSONObject(1)?.optInt("i", 0) ?: 0
            hand.second.point = array?.optJSONObject(1)?.optString("h", "") ?: ""
            hand.second.hand = array?.optJSONObject(1)?.optString("s", "") ?: ""
            hand.second.cardData = toPokerCard(array?.optJSONObject(1)?.optString("c", ""))

            hand.third.index = array?.optJSONObject(2)?.optInt("i", 0) ?: 0
            hand.third.point = array?.optJSONObject(2)?.optString("h", "") ?: ""
            hand.third.hand = array?.optJSONObject(2)?.optString("s", "") ?: ""
            hand.third.cardData = toPokerCard(array?.optJSONObject(2)?.optString("c", ""))

            // "A-B" gives prefix "A" and suffix "B". A value without "-" splits into one part, so
            // index [1] throws IndexOutOfBoundsException. An empty or missing element 3 leaves
            // prefix and suffix unchanged.
            if (array?.optString(3, "") ?: "" != "") {
                hand.prefix = array?.optString(3, "")!!.split("-")[0]
                hand.suffix = array.optString(3, "")!!.split("-")[1]
            }
        } else {
            // In normal mode, index, point and hand are not written, so they keep whatever the
            // passed hand already holds.
            hand.first.cardData = toPokerCard(array?.optString(0, ""))
            hand.second.cardData = toPokerCard(array?.optString(1, ""))
            hand.third.cardData = toPokerCard(array?.optString(2, ""))
            if (array?.optString(3, "") ?: "" != "") {
                hand.prefix = array?.optString(3, "")!!.split("-")[0]
                hand.suffix = array.optString(3, "")!!.split("-")[1]
            }
        }
    }

    /**
     * Works the same way as fillZenlarelHand on a BullBullHand. It is used for the ThreeFace
     * table's four hands.
     */
    fun fillBullBullHand(hand: BullBullHand, array: JSONArray?, isSpecialGame: Boolean) {
        if (isSpecialGame) {
            hand.first.index = array?.optJSONObject(0)?.optInt("i", 0) ?: 0
            hand.first.point = array?.optJSONObject(0)?.optString("h", "") ?: ""
            hand.first.hand = array?.optJSONObject(0)?.optString("s", "") ?: ""
            hand.first.cardData = toPokerCard(array?.optJSONObject(0)?.optString("c", ""))

            hand.second.index = array?.optJSONObject(1)?.optInt("i", 0) ?: 0
            hand.second.point = array?.optJSONObject(1)?.optString("h", "") ?: ""
            hand.second.hand = array?.optJSONObject(1)?.optString("s", "") ?: ""
            hand.second.cardData = toPokerCard(array?.optJSONObject(1)?.optString("c", ""))

            hand.third.index = array?.optJSONObject(2)?.optInt("i", 0) ?: 0
            hand.third.point = array?.optJSONObject(2)?.optString("h", "") ?: ""
            hand.third.hand = array?.optJSONObject(2)?.optString("s", "") ?: ""
            hand.third.cardData = toPokerCard(array?.optJSONObject(2)?.optString("c", ""))

            if (array?.optString(3, "") ?: "" != "") {
                hand.prefix = array?.optString(3, "")!!.split("-")[0]
                hand.suffix = array.optString(3, "")!!.split("-")[1]
            }
        } else {
            hand.first.cardData = toPokerCard(array?.optString(0, ""))
            hand.second.cardData = toPokerCard(array?.optString(1, ""))
            hand.third.cardData = toPokerCard(array?.optString(2, ""))
            if (array?.optString(3, "") ?: "" != "") {
                hand.prefix = array?.optString(3, "")!!.split("-")[0]
                hand.suffix = array.optString(3, "")!!.split("-")[1]
            }
        }
    }

    /**
     * Fills five slots from array elements 0 to 4, using objects in special mode and plain card
     * strings otherwise. It is used for the BullBull table.
     */
    fun fillFiveCardHand(hand: DragonTigerHand, array: JSONArray?, isSpecialGame: Boolean) {
        if (isSpecialGame) {
            hand.first.index = array?.optJSONObject(0)?.optInt("i", 0) ?: 0
            hand.first.point = array?.optJSONObject(0)?.optString("h", "") ?: ""
            hand.first.hand = array?.optJSONObject(0)?.optString("s", "") ?: ""
            hand.first.cardData = toPokerCard(array?.optJSONObject(0)?.optString("c", ""))

            hand.second.index = array?.optJSONObject(1)?.optInt("i", 0) ?: 0
            hand.second.point = array?.optJSONObject(1)?.optString("h", "") ?: ""
            hand.second.hand = array?.optJSONObject(1)?.optString("s", "") ?: ""
            hand.second.cardData = toPokerCard(array?.optJSONObject(1)?.optString("c", ""))

            hand.third.index = array?.optJSONObject(2)?.optInt("i", 0) ?: 0
            hand.third.point = array?.optJSONObject(2)?.optString("h", "") ?: ""
            hand.third.hand = array?.optJSONObject(2)?.optString("s", "") ?: ""
            hand.third.cardData = toPokerCard(array?.optJSONObject(2)?.optString("c", ""))

            hand.fourth.index = array?.optJSONObject(3)?.optInt("i", 0) ?: 0
            hand.fourth.point = array?.optJSONObject(3)?.optString("h", "") ?: ""
            hand.fourth.hand = array?.optJSONObject(3)?.optString("s", "") ?: ""
            hand.fourth.cardData = toPokerCard(array?.optJSONObject(3)?.optString("c", ""))

            hand.fifth.index = array?.optJSONObject(4)?.optInt("i", 0) ?: 0
            hand.fifth.point = array?.optJSONObject(4)?.optString("h", "") ?: ""
            hand.fifth.hand = array?.optJSONObject(4)?.optString("s", "") ?: ""
            hand.fifth.cardData = toPokerCard(array?.optJSONObject(4)?.optString("c", ""))

            // The summary is copied as the raw string at index 5, and it is "" when that element
            // or the array is missing.
            hand.summary = array?.optString(5, "") ?: ""
        } else {
            hand.first.cardData = toPokerCard(array?.optString(0, ""))
            hand.second.cardData = toPokerCard(array?.optString(1, ""))
            hand.third.cardData = toPokerCard(array?.optString(2, ""))
            hand.fourth.cardData = toPokerCard(array?.optString(3, ""))
            hand.fifth.cardData = toPokerCard(array?.optString(4, ""))
            hand.summary = array?.optString(5, "") ?: ""
        }

    }

    /**
     * Fills two tiles through toFenreVexTile, so each tile's point is the digit sum reduced by 10.
     * In special mode the tiles also get index, point text and hand text from their objects.
     */
    fun fillFenreVexHand(hand: FenreVexHand, array: JSONArray?, isSpecialGame: Boolean) {
        if (isSpecialGame) {
            hand.first.index = array?.optJSONObject(0)?.optInt("i", 0) ?: 0
            hand.first.point = array?.optJSONObject(0)?.optString("h", "") ?: ""
            hand.first.hand = array?.optJSONObject(0)?.optString("s", "") ?: ""
            hand.first.cardData = toFenreVexTile(array?.optJSONObject(0)?.optString("c", ""))

            hand.second.index = array?.optJSONObject(1)?.optInt("i", 0) ?: 0
            hand.second.point = array?.optJSONObject(1)?.optString("h", "") ?: ""
            hand.second.hand = array?.optJSONObject(1)?.optString("s", "") ?: ""
            hand.second.cardData = toFenreVexTile(array?.optJSONObject(1)?.optString("c", ""))

            // The summary is read as an int at index 2 and stored as text, so a missing value
            // gives "0".
            hand.summary = (array?.optInt(2, 0) ?: 0).toString()
        } else {
            hand.first.cardData = toFenreVexTile(array?.optString(0, ""))
            hand.second.cardData = toFenreVexTile(array?.optString(1, ""))
            hand.summary = (array?.optInt(2, 0) ?: 0).toString()
        }

    }

    /**
     * Parses a suit letter followed by a number into CardData with suit, point, value and two
     * image names. For example, "h7" gives the Heart suit, point 7, padded point "07" and image
     * "pic_poker" + suit + "_07_150x210". A null or empty value gives point 0, the Unknown suit
     * and "00".
     */
    override fun toPokerCard(value: String?): CardData {
        val card = CardData()
        var point = "0"
        var hand = ""
        if (value != null && value != "") {
            point = value.substring(1)
            hand = value[0].toString()
        }
        val suit = when (hand) {
            "c" -> CardSuit.Club.value
            "d" -> CardSuit.Diamond.value
            "h" -> CardSuit.Heart.value
            "s" -> CardSuit.Spade.value
            else -> CardSuit.Unknown.value
        }
        card.suit = suit
        // The point is stored unpadded. Only the image names use the two-digit form, so "s12"
        // stays "12" and 5 becomes "05".
        card.point = point.toInt()
        if (point.toInt() < 10) {
            point = "0$point"
        }
        // Points above 10 get value 10 through getTileValue, so "s12" gives point 12 and value 10.
        card.value = getTileValue(card)
        // The large image has no underscore between "pic_poker" and the suit, while the small
        // image does.
        card.image = "pic_poker" + suit + "_" + point + "_150x210"
        card.smallImage = "pic_poker_simple_" + suit + "_" + point + "_84x110"
        return card
    }

    /**
     * Sums the first two digits of the tile string and keeps the last digit of that sum. Digit
     * input therefore gives a point from 0 to 9, so the cap in getTileValue is never reached and
     * value equals point. Null or one-character input gives 0, and a non-digit in the first two
     * places throws NumberFormatException.
     */
    override fun toFenreVexTile(value: String?): CardData {
        val card = CardData()
        val result = if (value != null && value.length > 1)
            value[0].toString().toInt() + value[1].toString().toInt()
        else
            0
        // For example, "66" sums to 12 and gives point 2, "55" sums to 10 and gives point 0, and
        // "36" sums to 9 and keeps point 9.
        var tileValue = if (result >= 10) result - 10 else result
        card.suit = value
        card.point = tileValue
        card.value = getTileValue(card)
        card.smallImage = "pai_pic_piagow_game_" + value
        // Both image fields use the same name, built from the raw string, which is "null" when
        // value is null.
        card.image = card.smallImage
        return card

    }
}
