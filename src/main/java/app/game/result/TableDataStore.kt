/*
 * Holds the live state of each game table as RxJava BehaviorSubjects and fills them from server
 * JSON. Roulette, sicbo, sedie, fantan and fish-prawn-crab get result histories, and the card
 * tables get head and tail card lists. The MessageSender overrides dispatch by TableType: array
 * batches are appended to a history or split into head and tail hands, single pushes restart,
 * replace or append the last round, and object pushes patch cards in place. requestTableReload and
 * requestBet each send one PomeloManager request and set the flags that gate the single-round
 * handlers. parseCardInfo and createFenrevexTile turn short codes into CardData.
 */
package app.game.result

import model.api.GameSession
import model.api.MessageSender
import app.game.live.data.CardInfo
import app.game.live.data.DiceRoll
import app.game.live.data.Die
import app.game.cards.CardData
import app.zenlarel.BetRecord
import app.zenlarel.BullBullCard
import app.zenlarel.CardSuit
import app.zenlarel.DiscState
import app.zenlarel.HandSlot
import app.zenlarel.FenreVexHand
import app.zenlarel.FenreVexResult
import app.zenlarel.FenreVexTileHand
import app.zenlarel.RouletteBall
import app.zenlarel.SicboDice
import app.zenlarel.SicboDices
import app.zenlarel.TableType
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray
import org.json.JSONObject
import app.pomelo.manager.PomeloManager

/**
 * Every subject starts without a value. Until its first onNext, the handlers that mutate the held
 * list (addRouletteHistoryEntry and the non-reset path of the add… methods) have nothing to
 * change, so their input is dropped. The set… batch methods instead emit the parsed batch as the
 * whole history.
 */
class TableDataStore : MessageSender {

    /**
     * Becomes true only in requestTableReload, right after the history request is sent, and is
     * never reset here, so later calls on the same instance send nothing. addRouletteHistoryEntry
     * returns early while it is false.
     */
    var tailEnabled = false
    /**
     * Becomes true only in requestBet after the shoe request, and is never reset here. While it is
     * false, addRouletteResult and the addFantan, addFishPrawn, addSedie and addSicbo record
     * methods return without touching their histories. The set… batch methods and the update…
     * table methods do not check it.
     */
    var headEnabled = false

    /**
     * Entries built from a single number. setRouletteBets fills it from arrays (each element's
     * "b"), and addRouletteHistoryEntry fills it from single pushes (the "c" inside "b"). It is a
     * separate stream from roulettePlayHistory, whose entries also carry hash and seed text.
     */
    val rouletteHistory = BehaviorSubject.create<ArrayList<RouletteBall>>()
    /**
     * Full roulette records built from "c", "i", "h" and "s". setRouletteResults batches are
     * appended to it, and addRouletteResult pushes can restart it with a one-item list.
     */
    val roulettePlayHistory = BehaviorSubject.create<ArrayList<RouletteBall>>()

    /**
     * sicboHistory, sedieHistory and fishPrawnHistory follow the same rules as
     * roulettePlayHistory. The matching set…Results batch appends a new list, and the add…Record
     * push restarts, replaces the last entry or appends.
     */
    val sicboHistory = BehaviorSubject.create<ArrayList<SicboDices>>()
    val sedieHistory = BehaviorSubject.create<ArrayList<DiscState>>()
    /**
     * cardShoes returns this same subject instance, so anything emitted here by setFantanResults
     * or addFantanRecord is what cardShoes subscribers receive.
     */
    val fantanHistory = BehaviorSubject.create<ArrayList<CardInfo>>()
    val fishPrawnHistory = BehaviorSubject.create<ArrayList<DiceRoll>>()
    /**
     * Each card table keeps a tail and a head list. The tail is the current list: set…Cards takes
     * it from the last array of a batch, update…Table patches it, and set…Results replaces it. The
     * head is the array before the last in a batch, the old tail moved over by set…Results, or,
     * for BullBull and ThreeCard, the 52-slot list built by parseTableJson.
     */
    val bullBullTailCards = BehaviorSubject.create<List<BullBullCard>>()
    val bullBullHeadCards = BehaviorSubject.create<List<BullBullCard>>()
    val threeCardHeadCards = BehaviorSubject.create<List<BetRecord>>()
    val threeCardTailCards = BehaviorSubject.create<List<BetRecord>>()
    val threeFaceHeadCards = BehaviorSubject.create<List<HandSlot>>()
    val threeFaceTailCards = BehaviorSubject.create<List<HandSlot>>()
    val fenrevexHeadCards = BehaviorSubject.create<List<FenreVexTileHand>>()
    val fenrevexTailCards = BehaviorSubject.create<List<FenreVexTileHand>>()
    /**
     * Written only by the Fenrevex branch of parseTableJson. It receives a blank FenreVexResult
     * for an empty object, or one whose banker, three players and head tile are parsed from it.
     */
    val fenrevexResult = BehaviorSubject.create<FenreVexResult>()

    /** The shoe's rounds so far, each with its seed and hash; the last one has no result while it is dealt. */
    fun cardShoes(): BehaviorSubject<ArrayList<CardInfo>> = fantanHistory

    fun addRouletteResult(obj: JSONObject) {
        if (!headEnabled) {
            return
        }
        // Read before parsing; it is null if the subject has never emitted. In that case only the
        // reset branch below can publish anything.
        val roulettePlayHistory = roulettePlayHistory.value
        // The record comes from the nested "b" object when present, else from the top level. In
        // org.json a JSON null reads back from optString as the text "null", which is mapped to
        // null for the two numbers and "" for the two strings. An absent key gives optInt 0 and
        // optString "" instead, so absent and null differ. For example, {"c":null,"i":0} gives a
        // null first field and 0 in the second.
        val data = if (obj.optJSONObject("b") != null) {
            val card = obj.optJSONObject("b")
            Pair(
                RouletteBall(
                    if (card.optString("c") == "null") {
                        null
                    } else {
                        card.optInt("c")
                    },
                    if (card.optString("i") == "null") {
                        null
                    } else {
                        card.optInt("i")
                    },
                    if (card.optString("h") == "null") {
                        ""
                    } else {
                        card.optString("h")
                    },
                    if (card.optString("s") == "null") {
                        ""
                    } else {
                        card.optString("s")
                    }
                ),
                card
            )
        } else {
            Pair(
                RouletteBall(
                    if (obj.optString("c") == "null") {
                        null
                    } else {
                        obj.optInt("c")
                    },
                    if (obj.optString("i") == "null") {
                        null
                    } else {
                        obj.optInt("i")
                    },
                    if (obj.optString("h") == "null") {
                        ""
                    } else {
                        obj.optString("h")
                    },
                    if (obj.optString("s") == "null") {
                        ""
                    } else {
                        obj.optString("s")
                    }
                ),
                obj
            )
        }

        // serial 0 without a result starts a new history
        if (data.first.serial == 0 && data.first.number == null) {
            val list = ArrayList<RouletteBall>()
            list.add(data.first)
            // A new list instance, so subscribers that kept the previous history list see it
            // unchanged. Later non-reset pushes mutate this new list.
            this.roulettePlayHistory.onNext(list)
        } else {
            // Any other record either replaces the last entry when it carries the same serial, so
            // repeated pushes for one round update that entry, or it is appended as a new round.
            // The list held by the subject is mutated and re-emitted as the same instance; an
            // empty history (an empty results batch) just takes the record. Before the first
            // emission the update is dropped.
            roulettePlayHistory?.apply {
                if (isNotEmpty() && this[size - 1].serial == data.first.serial) {
                    removeAt(size - 1)
                }
                add(data.first)
                this@TableDataStore.roulettePlayHistory.onNext(this)
            }
        }
    }

    /**
     * Appends one entry built only from "c" inside the "b" object. getJSONObject throws a
     * JSONException when "b" is absent or not an object. The held list is mutated and re-emitted
     * as the same instance, and both ?. calls skip everything when setRouletteBets has not yet
     * given the subject a value.
     */
    fun addRouletteHistoryEntry(obj: JSONObject) {
        if (!tailEnabled) {
            return
        }
        val rouletteHistory = rouletteHistory.value
        val data = if (obj.getJSONObject("b").optString("c") == "null") {
            null
        } else {
            obj.getJSONObject("b").optInt("c")
        }

        rouletteHistory?.add(RouletteBall(data))

        rouletteHistory?.let {
            this@TableDataStore.rouletteHistory.onNext(it)
        }
    }

    /**
     * Reads a batch whose last element is the tail hand and whose element before that is the head
     * hand. optJSONArray returns null for an out-of-range or non-array index. A one-element batch
     * asks for index -1 and gives an empty head, and an empty batch gives two empty hands.
     * Example: [[t1,t2,t3],[t4,t5]] sends t4 and t5 to fenrevexTailCards and t1 to t3 to
     * fenrevexHeadCards.
     */
    fun setFenrevexCards(c: JSONArray) {
        val p1 = c.optJSONArray(c.length() - 1)
        val p2 = c.optJSONArray(c.length() - 2)
        val p1TileHand = (p1?.length() ?: 0).let {
            arrayListOf<FenreVexTileHand>().apply {
                (0 until it).forEach { index ->
                    p1.getJSONObject(index).let { tile ->
                        add(
                            FenreVexTileHand(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, createFenrevexTile(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        val p2TileHand = (p2?.length() ?: 0).let {
            arrayListOf<FenreVexTileHand>().apply {
                (0 until it).forEach { index ->
                    p2!!.getJSONObject(index).let { tile ->
                        add(
                            FenreVexTileHand(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, createFenrevexTile(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }
        // Tail is emitted before head, so a subscriber to both briefly sees the new tail next to
        // the previous head.
        fenrevexTailCards.onNext(p1TileHand)
        fenrevexHeadCards.onNext(p2TileHand)
    }

    fun setBullBullCards(c: JSONArray) {
        // Same layout as setFenrevexCards: last element is tail, the one before it is head, and a
        // missing one gives an empty hand.
        val p1: JSONArray? = c.optJSONArray(c.length() - 1)
        val p2: JSONArray? = c.optJSONArray(c.length() - 2)
        // Cards go through parseCardInfo, so each "c" is a suit letter followed by a rank. Apart
        // from that and the element type, the parsing matches setFenrevexCards.
        val p1TileHand = (p1?.length() ?: 0).let {
            arrayListOf<BullBullCard>().apply {
                (0 until it).forEach { index ->
                    p1!!.getJSONObject(index).let { tile ->
                        add(
                            BullBullCard(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        val p2TileHand = (p2?.length() ?: 0).let {
            arrayListOf<BullBullCard>().apply {
                (0 until it).forEach { index ->
                    p2!!.getJSONObject(index).let { tile ->
                        add(
                            BullBullCard(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        // Tail before head, as in setFenrevexCards.
        bullBullTailCards.onNext(p1TileHand)
        bullBullHeadCards.onNext(p2TileHand)

    }

    /**
     * Parses a batch of fantan rounds and appends them after the current history. Each element's
     * fields come from "s", "c", "i", "h" and "s" again, with JSON nulls mapped as in
     * addRouletteResult. The first field is derived from "s", and the full "s" text is kept as the
     * last.
     */
    fun setFantanResults(c: JSONArray) {
        val fantanHistoryList = fantanHistory.value
        val resultI = c.length().let {
            arrayListOf<CardInfo>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { data ->
                        add(
                            CardInfo(
                                if (data.optString("s") == "null") {
                                    ""
                                } else {
                                    data.optString("s")
                                }.let { getString ->
                                    if (getString.length > 1) {
                                        // A string of two or more characters is split on "-" and
                                        // its second part is the value: "3-14-x" gives 14. A
                                        // string without "-", or with a non-integer second part,
                                        // throws here, so nothing from the batch is published. A
                                        // shorter string, including a JSON null mapped to "",
                                        // gives null.
                                        getString.split("-")[1].toInt()
                                    } else {
                                        null
                                    }
                                }, if (data.optString("c") == "null") {
                                    null
                                } else {
                                    data.optInt("c")
                                }, if (data.optString("i") == "null") {
                                    null
                                } else {
                                    data.optInt("i")
                                }, if (data.optString("h") == "null") {
                                    ""
                                } else {
                                    data.optString("h")
                                }, if (data.optString("s") == "null") {
                                    ""
                                } else {
                                    data.optString("s")
                                }
                            )
                        )
                    }
                }
            }
        }
        // plus builds a new list, so the list a subscriber already holds is left unchanged, unlike
        // the add… record methods, which mutate and re-emit the same list. With no current value,
        // the parsed batch itself becomes the history, and an empty batch then publishes an empty
        // list.
        fantanHistoryList?.plus(resultI)?.let { fullList ->
            arrayListOf<CardInfo>().apply {
                ArrayList(fullList).let {
                    addAll(it)
                    fantanHistory.onNext(this)
                }
            }
        } ?: fantanHistory.onNext(resultI)
    }

    /**
     * Same append rules as setFantanResults, with DiceRoll records from "c", "i", "h" and "s".
     */
    fun setFishPrawnResults(c: JSONArray) {
        val fishPrawnHistoryList = fishPrawnHistory.value
        val resultI = c.length().let {
            arrayListOf<DiceRoll>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { data ->
                        add(
                            DiceRoll(
                                if (data.optString("c") == "null") {
                                    null
                                } else {
                                    data.optInt("c")
                                }.let { diceCode ->
                                    diceCode?.let {
                                        // The dice code's decimal digits are the three dice: 153
                                        // gives Die(1), Die(5) and Die(3). Digits after the third
                                        // are ignored. A code below 100 has fewer than three
                                        // characters, so digits[2] throws. A JSON null code gives
                                        // no dice at all.
                                        val digits = diceCode.toString().toCharArray()
                                        Triple(
                                            Die(
                                                digits[0].toString().toInt() ),
                                            Die(
                                                digits[1].toString().toInt() ),
                                            Die(
                                                digits[2].toString().toInt())
                                        )
                                    } ?: null
                                }
                                , if (data.optString("i") == "null") {
                                    null
                                } else {
                                    data.optInt("i")
                                }, if (data.optString("h") == "null") {
                                    ""
                                } else {
                                    data.optString("h")
                                }, if (data.optString("s") == "null") {
                                    ""
                                } else {
                                    data.optString("s")
                                }
                            )
                        )
                    }
                }
            }
        }
        fishPrawnHistoryList?.plus(resultI)?.let { fullList ->
            arrayListOf<DiceRoll>().apply {
                ArrayList(fullList).let {
                    addAll(it)
                    fishPrawnHistory.onNext(this)
                }
            }
        } ?: fishPrawnHistory.onNext(resultI)
    }

    /**
     * Batch form of addRouletteResult. Elements use the top-level "c", "i", "h" and "s" only, with
     * no nested "b". The result is appended to roulettePlayHistory as a new list, or becomes the
     * history when there is none yet.
     */
    fun setRouletteResults(c: JSONArray) {
        val rouletteHistoryList = roulettePlayHistory.value
        val resultI = c.length().let {
            arrayListOf<RouletteBall>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { data ->
                        add(
                            RouletteBall(
                                if (data.optString("c") == "null") {
                                    null
                                } else {
                                    data.optInt("c")
                                }, if (data.optString("i") == "null") {
                                    null
                                } else {
                                    data.optInt("i")
                                }, if (data.optString("h") == "null") {
                                    ""
                                } else {
                                    data.optString("h")
                                }, if (data.optString("s") == "null") {
                                    ""
                                } else {
                                    data.optString("s")
                                }
                            )
                        )
                    }
                }
            }
        }
        rouletteHistoryList?.plus(resultI)?.let { fullList ->
            arrayListOf<RouletteBall>().apply {
                ArrayList(fullList).let {
                    addAll(it)
                    roulettePlayHistory.onNext(this)
                }
            }
        } ?: roulettePlayHistory.onNext(resultI)
    }

    /**
     * Each element contributes only its "b" value, read as an Int, or null for a JSON null. The
     * other RouletteBall properties take their constructor defaults. The result goes to
     * rouletteHistory, not roulettePlayHistory, and is appended as a new list.
     */
    fun setRouletteBets(c: JSONArray) {
        val rouletteHistoryList = rouletteHistory.value

        val resultI = c.length().let {
            arrayListOf<RouletteBall>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { data ->
                        add(
                            RouletteBall(
                                if (data.optString("b") == "null") {
                                    null
                                } else {
                                    data.optInt("b")
                                }
                            )
                        )
                    }
                }
            }
        }
        rouletteHistoryList?.plus(resultI)?.let { fullList ->
            rouletteHistory.onNext(ArrayList(fullList))
        } ?: rouletteHistory.onNext(resultI)
    }

    /**
     * Same parsing and append rules as setRouletteResults, building DiscState records into
     * sedieHistory.
     */
    fun setSedieResults(c: JSONArray) {
        val discHistory = this.sedieHistory.value
        val resultI = c.length().let {
            arrayListOf<DiscState>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { data ->
                        add(
                            DiscState(
                                if (data.optString("c") == "null") {
                                    null
                                } else {
                                    data.optInt("c")
                                }, if (data.optString("i") == "null") {
                                    null
                                } else {
                                    data.optInt("i")
                                }, if (data.optString("h") == "null") {
                                    ""
                                } else {
                                    data.optString("h")
                                }, if (data.optString("s") == "null") {
                                    ""
                                } else {
                                    data.optString("s")
                                }
                            )
                        )
                    }
                }
            }
        }
        discHistory?.plus(resultI)?.let { fullList ->
            arrayListOf<DiscState>().apply {
                ArrayList(fullList).let {
                    addAll(it)
                    sedieHistory.onNext(this)
                }
            }
        } ?: sedieHistory.onNext(resultI)
    }

    /**
     * Same as setFishPrawnResults, but the three digits become SicboDice: code 246 gives dice 2, 4
     * and 6, and a code under 100 throws.
     */
    fun setSicboResults(c: JSONArray) {
        val sicboHistoryList = this.sicboHistory.value

        val resultI = c.length().let {
            arrayListOf<SicboDices>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { data ->
                        add(
                            SicboDices (
                                if (data.optString("c") == "null") {
                                    null
                                } else {
                                    data.optInt("c")
                                }.let { diceCode ->
                                    diceCode?.let {
                                        val digits = diceCode.toString().toCharArray()
                                        Triple(
                                            SicboDice(digits[0].toString().toInt()),
                                            SicboDice(digits[1].toString().toInt()),
                                            SicboDice(digits[2].toString().toInt())
                                        )
                                    } ?: null
                                }
                                , if (data.optString("i") == "null") {
                                    null
                                } else {
                                    data.optInt("i")
                                }, if (data.optString("h") == "null") {
                                    ""
                                } else {
                                    data.optString("h")
                                }, if (data.optString("s") == "null") {
                                    ""
                                } else {
                                    data.optString("s")
                                }
                            )
                        )
                    }
                }
            }
        }
        sicboHistoryList?.plus(resultI)?.let { fullList ->
            arrayListOf<SicboDices>().apply {
                ArrayList(fullList).let {
                    addAll(it)
                    sicboHistory.onNext(this)
                }
            }
        } ?: sicboHistory.onNext(resultI)
    }

    fun setThreeCardCards(c: JSONArray) {
        // Same layout as setFenrevexCards: last element is tail, the one before it is head.
        val p1 = c.optJSONArray(c.length() - 1)
        val p2 = c.optJSONArray(c.length() - 2)
        val p1TileHand = (p1?.length() ?: 0).let {
            arrayListOf<BetRecord>().apply {
                (0 until it).forEach { index ->
                    p1.getJSONObject(index).let { tile ->
                        add(
                            BetRecord(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        val p2TileHand = (p2?.length() ?: 0).let {
            arrayListOf<BetRecord>().apply {
                (0 until it).forEach { index ->
                    p2!!.getJSONObject(index).let { tile ->
                        add(
                            BetRecord(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        // Tail before head, as in setFenrevexCards.
        threeCardTailCards.onNext(p1TileHand)
        threeCardHeadCards.onNext(p2TileHand)
    }

    fun setThreeFaceCards(c: JSONArray) {
        // Same layout as setFenrevexCards: last element is tail, the one before it is head.
        val p1 = c.optJSONArray(c.length() - 1)
        val p2 = c.optJSONArray(c.length() - 2)
        val p1TileHand = (p1?.length() ?: 0).let {
            arrayListOf<HandSlot>().apply {
                (0 until it).forEach { index ->
                    p1.getJSONObject(index).let { tile ->
                        add(
                            HandSlot(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        val p2TileHand = (p2?.length() ?: 0).let {
            arrayListOf<HandSlot>().apply {
                (0 until it).forEach { index ->
                    p2!!.getJSONObject(index).let { tile ->
                        add(
                            HandSlot(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }

        threeFaceTailCards.onNext(p1TileHand)
        threeFaceHeadCards.onNext(p2TileHand)
    }

    /**
     * Handles a ThreeFace result array. The tail that was showing moves to the head, or an empty
     * list if the tail never had a value, and the parsed array becomes the new tail. The tail must
     * be read before the second onNext, or the head would receive the new list. Example: tail
     * [a,b] with input [c] ends with head [a,b] and tail [c].
     */
    fun setThreeFaceSideCards(c: JSONArray) {
        val resultI = c.length().let {
            arrayListOf<HandSlot>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { tile ->
                        add(
                            HandSlot(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }
        val currentHandSlot = threeFaceTailCards.value
        // The head takes the very list the tail held, so later in-place patches by
        // updateThreeFaceTable go to the new tail list and leave this one alone.
        threeFaceHeadCards.onNext(currentHandSlot ?: ArrayList())
        threeFaceTailCards.onNext(resultI)
    }

    /**
     * Same tail-to-head shift as setThreeFaceSideCards, for ThreeCard with BetRecord elements.
     */
    fun setThreeCardResults(c: JSONArray) {
        val resultI = c.length().let {
            arrayListOf<BetRecord>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { tile ->
                        add(
                            BetRecord(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }
        val currentHandSlot = threeCardTailCards.value
        threeCardHeadCards.onNext(currentHandSlot ?: ArrayList())
        threeCardTailCards.onNext(resultI)
    }

    /**
     * Same tail-to-head shift as setThreeFaceSideCards, with tiles built by createFenrevexTile
     * instead of parseCardInfo.
     */
    fun setFenrevexResults(c: JSONArray) {
        val resultI = c.length().let {
            arrayListOf<FenreVexTileHand>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { tile ->
                        add(
                            FenreVexTileHand(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, createFenrevexTile(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }
        val currentHandSlot = fenrevexTailCards.value
        fenrevexHeadCards.onNext(currentHandSlot ?: ArrayList())
        fenrevexTailCards.onNext(resultI)
    }

    /**
     * Same tail-to-head shift as setThreeFaceSideCards, for BullBull cards.
     */
    fun setBullBullResults(c: JSONArray) {
        val resultI = c.length().let {
            arrayListOf<BullBullCard>().apply {
                (0 until it).forEach { index ->
                    c.getJSONObject(index).let { tile ->
                        add(
                            BullBullCard(
                                if (tile.optString("i") == "null") {
                                    0
                                } else {
                                    tile.optInt("i")
                                }, if (tile.optString("s") == "null") {
                                    ""
                                } else {
                                    tile.optString("s")
                                }, if (tile.optString("h") == "null") {
                                    ""
                                } else {
                                    tile.optString("h")
                                }, parseCardInfo(if (tile.optString("c") == "null") {
                                    ""
                                } else {
                                    tile.optString("c", "")
                                })
                            )
                        )
                    }
                }
            }
        }
        val currentHandSlot = bullBullTailCards.value
        bullBullHeadCards.onNext(currentHandSlot ?: ArrayList())
        bullBullTailCards.onNext(resultI)
    }

    fun addFantanRecord(obj: JSONObject) {
        if (headEnabled) {
            val fantanHistory = fantanHistory.value
            // The record is nested under "a" when present, else read from the top level. Its first
            // field is derived from "s" exactly as in setFantanResults, so a malformed "s" throws
            // before any history change.
            val data = if (obj.optJSONObject("a") != null) {
                val card = obj.optJSONObject("a")
                Pair(
                    CardInfo(
                        if (card.optString("s") == "null") {
                            ""
                        } else {
                            card.optString("s")
                        }.let { getString ->
                            if (getString.length > 1) {
                                getString.split("-")[1].toInt()
                            } else {
                                null
                            }
                        }, if (card.optString("c") == "null") {
                            null
                        } else {
                            card.optInt("c")
                        }, if (card.optString("i") == "null") {
                            null
                        } else {
                            card.optInt("i")
                        }, if (card.optString("h") == "null") {
                            ""
                        } else {
                            card.optString("h")
                        }, if (card.optString("s") == "null") {
                            ""
                        } else {
                            card.optString("s")
                        }
                    ),
                    card
                )
            } else {
                Pair(
                    CardInfo(
                        if (obj.optString("s") == "null") {
                            ""
                        } else {
                            obj.optString("s")
                        }.let { getString ->
                            if (getString.length > 1) {
                                getString.split("-")[1].toInt()
                            } else {
                                null
                            }
                        }, if (obj.optString("c") == "null") {
                            null
                        } else {
                            obj.optInt("c")
                        }, if (obj.optString("i") == "null") {
                            null
                        } else {
                            obj.optInt("i")
                        }, if (obj.optString("h") == "null") {
                            ""
                        } else {
                            obj.optString("h")
                        }, if (obj.optString("s") == "null") {
                            ""
                        } else {
                            obj.optString("s")
                        }
                    ),
                    obj
                )
            }

            // Serial 0 with no seedIndex starts a new history holding only this record. Any other
            // record replaces the last entry with the same serial or is appended, as in
            // addRouletteResult.
            if (data.first.serial == 0 && data.first.seedIndex == null) {
                val list = ArrayList<CardInfo>()
                list.add(data.first)
                this.fantanHistory.onNext(list)
            } else {
                fantanHistory?.apply {
                    if (isNotEmpty() && this[size - 1].serial == data.first.serial) {
                        removeAt(size - 1)
                    }
                    add(data.first)
                    this@TableDataStore.fantanHistory.onNext(this)
                }
            }
        }
    }

    fun addFishPrawnRecord(obj: JSONObject) {
        if (headEnabled) {
            val fishPrawnHistory = fishPrawnHistory.value
            // Nested under "d" when present; the dice code is split by decimal digit as in
            // setFishPrawnResults.
            val data = if (obj.optJSONObject("d") != null) {
                val card = obj.optJSONObject("d")
                Pair(
                    DiceRoll(
                        if (card.optString("c") == "null") {
                            null
                        } else {
                            card.optInt("c")
                        }.let { diceCode ->
                            diceCode?.let {
                                val digits = diceCode.toString().toCharArray()
                                Triple(
                                    Die(
                                        digits[0].toString().toInt() ),
                                    Die(
                                        digits[1].toString().toInt() ),
                                    Die(
                                        digits[2].toString().toInt())
                                )
                            } ?: null
                        }
                        , if (card.optString("i") == "null") {
                            null
                        } else {
                            card.optInt("i")
                        }, if (card.optString("h") == "null") {
                            ""
                        } else {
                            card.optString("h")
                        }, if (card.optString("s") == "null") {
                            ""
                        } else {
                            card.optString("s")
                        }
                    ),
                    card
                )
            } else {
                Pair(
                    DiceRoll(
                        if (obj.optString("c") == "null") {
                            null
                        } else {
                            obj.optInt("c")
                        }.let { diceCode ->
                            diceCode?.let {
                                val digits = diceCode.toString().toCharArray()
                                Triple(
                                    Die(
                                        digits[0].toString().toInt() ),
                                    Die(
                                        digits[1].toString().toInt() ),
                                    Die(
                                        digits[2].toString().toInt())
                                )
                            } ?: null
                        }, if (obj.optString("i") == "null") {
                            null
                        } else {
                            obj.optInt("i")
                        }, if (obj.optString("h") == "null") {
                            ""
                        } else {
                            obj.optString("h")
                        }, if (obj.optString("s") == "null") {
                            ""
                        } else {
                            obj.optString("s")
                        }
                    ),
                    obj
                )
            }


            // Serial 0 with no dice restarts the history with this record alone. Otherwise the
            // last entry with the same serial is replaced, or the record is appended, and the same
            // list is mutated and re-emitted. Nothing is published when the subject never had a
            // value.
            if (data.first.serial == 0 && data.first.dices == null) {
                val list = ArrayList<DiceRoll>()
                list.add(data.first)
                this.fishPrawnHistory.onNext(list)
            } else {
                fishPrawnHistory?.apply {
                    if (isNotEmpty() && this[size - 1].serial == data.first.serial) {
                        removeAt(size - 1)
                    }
                    add(data.first)
                    this@TableDataStore.fishPrawnHistory.onNext(this)
                }
            }
        }
    }

    /**
     * Patches cards of the current tail in place. subList(0, size) is a view over the list the
     * subject holds, and the with blocks mutate its card objects, so references subscribers
     * already have change before the re-emission. With no tail yet, 52 blank BullBullCards are
     * created instead.
     */
    fun updateBullBullTable(obj: JSONObject) {
        val currentList = bullBullTailCards.value
        val currentBullBullCards = currentList?.subList(0, currentList.size) ?: (0 until 52).map {
            BullBullCard()
        }
        // "h" holds a single card, every other key holds an array of cards
        obj.keys().forEach {
            when (it) {
                "h" -> {
                    // A non-object "h" value gives index 0 and empty strings, so slot 0 is
                    // overwritten with a card parsed from "" (rank 0, Unknown suit).
                    val itemIndex = obj.optJSONObject(it)?.optInt("i") ?: 0
                    val itemSerial = obj.optJSONObject(it)?.optString("s").orEmpty()
                    val itemHead = obj.optJSONObject(it)?.optString("h").orEmpty()
                    val itemCard = obj.optJSONObject(it)?.optString("c").orEmpty()

                    // "i" picks the slot and must lie inside the list: 0 to 51 for the fresh list,
                    // or below the tail's size otherwise (a 5-card tail accepts 0 to 4). Anything
                    // else throws IndexOutOfBoundsException.
                    with(currentBullBullCards[itemIndex]) {
                        index = itemIndex
                        seed = itemSerial
                        hash = itemHead
                        card = parseCardInfo(itemCard)
                    }
                }
                else -> obj.optJSONArray(it).let { jsonArray ->
                    val jsonArrayI = jsonArray ?: JSONArray()
                    (0 until jsonArrayI.length()).forEach { index ->
                        jsonArrayI.optJSONObject(index)?.let { listData ->
                            val itemIndex = listData.optInt("i")
                            // Any other key is read as an array of card objects, and a value that
                            // is not an array yields no entries. Entries without "i" get optInt 0
                            // and land in slot 0, and their missing strings become "".
                            val itemSerial = listData.optString("s")
                            val itemHead = listData.optString("h")
                            val itemCard = listData.optString("c")

                            with(currentBullBullCards[itemIndex]) {
                                this.index = itemIndex
                                seed = itemSerial
                                hash = itemHead
                                card = parseCardInfo(itemCard)
                            }
                        }
                    }
                }
            }
        }

        // Re-emits the patched list, or the fresh 52-card list, even when the object had no usable
        // keys.
        bullBullTailCards.onNext(currentBullBullCards)
    }

    /**
     * Same patching as updateBullBullTable, on threeCardTailCards with BetRecord slots and the
     * same 52-slot fallback.
     */
    fun updateThreeCardTable(obj: JSONObject) {
        val currentList = threeCardTailCards.value
        val currentBullBullCards = currentList?.subList(0, currentList.size) ?: (0 until 52).map {
            BetRecord()
        }
        obj.keys().forEach { serialKey ->
            when (serialKey) {
                "h" -> {
                    val itemIndex = obj.optJSONObject(serialKey)?.optInt("i") ?: 0
                    val itemSerial = obj.optJSONObject(serialKey)?.optString("s").orEmpty()
                    val itemHead = obj.optJSONObject(serialKey)?.optString("h").orEmpty()
                    val itemCard = obj.optJSONObject(serialKey)?.optString("c").orEmpty()
                    with(currentBullBullCards[itemIndex]) {
                        index = itemIndex
                        seed = itemSerial
                        hash = itemHead
                        card = parseCardInfo(itemCard)
                    }
                }
                else -> obj.optJSONArray(serialKey).let { jsonArray ->
                    val jsonArrayI = jsonArray ?: JSONArray()
                    (0 until jsonArrayI.length()).forEach { index ->
                        jsonArrayI.optJSONObject(index)?.let { listData ->
                            val itemIndex = listData.optInt("i")
                            val itemSerial = listData.optString("s")
                            val itemHead = listData.optString("h")
                            val itemCard = listData.optString("c")

                            with(currentBullBullCards[itemIndex]) {
                                this.index = itemIndex
                                seed = itemSerial
                                hash = itemHead
                                card = parseCardInfo(itemCard)
                            }
                        }
                    }
                }
            }
        }

        threeCardTailCards.onNext(currentBullBullCards)
    }

    /**
     * Same patching as updateBullBullTable, on threeFaceTailCards with HandSlot slots.
     */
    fun updateThreeFaceTable(obj: JSONObject) {
        val currentList = threeFaceTailCards.value
        val currentBullBullCards = currentList?.subList(0, currentList.size) ?: (0 until 52).map {
            HandSlot()
        }
        obj.keys().forEach { serialKey ->
            when (serialKey) {
                "h" -> {
                    val itemIndex = obj.optJSONObject(serialKey)?.optInt("i") ?: 0
                    val itemSerial = obj.optJSONObject(serialKey)?.optString("s").orEmpty()
                    val itemHead = obj.optJSONObject(serialKey)?.optString("h").orEmpty()
                    val itemCard = obj.optJSONObject(serialKey)?.optString("c").orEmpty()
                    with(currentBullBullCards[itemIndex]) {
                        index = itemIndex
                        seed = itemSerial
                        hash = itemHead
                        card = parseCardInfo(itemCard)
                    }
                }
                else -> obj.optJSONArray(serialKey).let { jsonArray ->
                    val jsonArrayI = jsonArray ?: JSONArray()
                    (0 until jsonArrayI.length()).forEach { index ->
                        jsonArrayI.optJSONObject(index)?.let { listData ->
                            val itemIndex = listData.optInt("i")
                            val itemSerial = listData.optString("s")
                            val itemHead = listData.optString("h")
                            val itemCard = listData.optString("c")

                            with(currentBullBullCards[itemIndex]) {
                                this.index = itemIndex
                                seed = itemSerial
                                hash = itemHead
                                card = parseCardInfo(itemCard)
                            }
                        }
                    }
                }
            }
        }
        threeFaceTailCards.onNext(currentBullBullCards)
    }

    override fun parseTableJson(tableType: TableType, isClassic: Boolean, json: Any) {
        // Only BullBull, ThreeCard and Fenrevex publish here; every other table type is ignored.
        when (tableType) {
            // json must be a JSONObject, and the cast throws ClassCastException otherwise. A
            // non-empty object fills a fresh 52-slot list by the same "h" and array rules as
            // updateBullBullTable, and slots no entry names stay as blank BullBullCard(). An empty
            // object leaves the list empty. An index outside 0 to 51 throws.
            TableType.BullBull -> {
                val cardHead = ArrayList<BullBullCard>()
                val dataH = json as JSONObject
                if (dataH.length() > 0) {
                    (0 until 52).forEach { _ ->
                        cardHead.add(BullBullCard())
                    }
                    dataH.keys().forEach {
                        when (it) {
                            "h" -> {
                                val index = dataH.optJSONObject(it)?.optInt("i") ?: 0
                                // The fallbacks after ?: only take effect when "h" is not an
                                // object; optString already returns "" for an absent key.
                                val gameIndex = dataH.optJSONObject(it)?.optString("s", "") ?: ""
                                val playOut = dataH.optJSONObject(it)?.optString("h", "") ?: ""
                                val allIn = dataH.optJSONObject(it)?.optString("c", "") ?: ""

                                cardHead[index].index = index
                                cardHead[index].seed = gameIndex
                                cardHead[index].hash = playOut
                                cardHead[index].card = parseCardInfo(allIn)
                            }
                            else -> dataH.optJSONArray(it).let { jsonArray ->
                                val realArray = jsonArray ?: JSONArray()
                                (0 until realArray.length()).forEach {it ->
                                    realArray.optJSONObject(it)?.let { listData ->
                                        val index = listData.optInt("i")
                                        val gameIndex = listData.optString("s")
                                        val playOut = listData.optString("h")
                                        val allIn = listData.optString("c")

                                        cardHead[index].index = index
                                        cardHead[index].seed = gameIndex
                                        cardHead[index].hash = playOut
                                        cardHead[index].card = parseCardInfo(allIn)
                                    }
                                }
                            }
                        }
                    }
                }
                // A new list is emitted on every call, so this replaces the head instead of
                // patching it.
                bullBullHeadCards.onNext(cardHead)
            }
            // Same as the BullBull branch, with BetRecord slots sent to threeCardHeadCards.
            TableType.ThreeCard -> {
                val cardHead = ArrayList<BetRecord>()
                val dataH = json as JSONObject
                if (dataH.length() > 0) {
                    (0 until 52).forEach { _ ->
                        cardHead.add(BetRecord())
                    }
                    dataH.keys().forEach {
                        when (it) {
                            "h" -> {
                                val index = dataH.optJSONObject(it)?.optInt("i") ?: 0
                                val gameIndex = dataH.optJSONObject(it)?.optString("s", "") ?: ""
                                val playOut = dataH.optJSONObject(it)?.optString("h", "") ?: ""
                                val allIn = dataH.optJSONObject(it)?.optString("c", "") ?: ""

                                cardHead[index].index = index
                                cardHead[index].seed = gameIndex
                                cardHead[index].hash = playOut
                                cardHead[index].card = parseCardInfo(allIn)
                            }
                            else -> dataH.optJSONArray(it).let { jsonArray ->
                                val realArray = jsonArray ?: JSONArray()
                                (0 until realArray.length()).forEach { index ->
                                    realArray.optJSONObject(index)?.let { listData ->
                                        val indexI = listData.optInt("i")
                                        val gameIndex = listData.optString("s")
                                        val playOut = listData.optString("h")
                                        val allIn = listData.optString("c")

                                        cardHead[indexI].index = indexI
                                        cardHead[indexI].seed = gameIndex
                                        cardHead[indexI].hash = playOut
                                        cardHead[indexI].card = parseCardInfo(allIn)
                                    }
                                }
                            }
                        }
                    }
                }
                threeCardHeadCards.onNext(cardHead)
            }

            // An empty object publishes a blank FenreVexResult. Otherwise, the banker and three
            // players come from "b", "p1", "p2" and "p3", always in the classic layout, and the
            // head tile comes from "h".
            TableType.Fenrevex -> {
                val dataJSONObject = json as JSONObject
                if (dataJSONObject.length() == 0) {
                    fenrevexResult.onNext(FenreVexResult())
                } else {
                    fenrevexResult.onNext(FenreVexResult().apply {
                        parseFenrevexCards(
                            banker,
                            dataJSONObject.optJSONArray("b"),
                            true
                        )
                        parseFenrevexCards(
                            player1,
                            dataJSONObject.optJSONArray("p1"),
                            true
                        )
                        parseFenrevexCards(
                            player2,
                            dataJSONObject.optJSONArray("p2"),
                            true
                        )
                        parseFenrevexCards(
                            player3,
                            dataJSONObject.optJSONArray("p3"),
                            true
                        )
                        // A missing "h" object gives index 0, empty hash and seed, and
                        // createFenrevexTile(null), whose value is 0 and whose smallImage ends in
                        // "null".
                        head.index = dataJSONObject.optJSONObject("h")?.optInt("i") ?: 0
                        head.hash = dataJSONObject.optJSONObject("h")?.optString("h") ?: ""
                        head.seed = dataJSONObject.optJSONObject("h")?.optString("s").orEmpty()
                        head.card = createFenrevexTile(dataJSONObject.optJSONObject("h")?.optString("c"))
                    })
                }
            }

            else -> {
            }
        }
    }

    /**
     * Sends the history request at most once per instance, because the flag is set right after the
     * getHistory call and later calls return at once. Until this runs, addRouletteHistoryEntry
     * discards every push.
     */
    override fun requestTableReload(vccTableID: String, isClassic: Boolean) {
        if (!tailEnabled) {
            PomeloManager.instance
                .getHistory(vccTableID, 500)
            tailEnabled = true
        }
    }

    /**
     * One-shot like requestTableReload, gated by headEnabled. BullBull, ThreeCard, ThreeFace and
     * Fenrevex call getShoe with 1 and the caller's cardPos. Every other type calls getShoe with 5
     * and no cardPos. Until this runs, addRouletteResult and the add… record methods discard
     * pushes.
     */
    override fun requestBet(vccTableID: String, tableType: TableType, isClassic: Boolean, cardPos: Int?) {
        if (!headEnabled) {
            when (tableType) {
                TableType.BullBull -> PomeloManager.instance
                    .getShoe(vccTableID, 1, cardPos)
                TableType.ThreeCard -> PomeloManager.instance
                    .getShoe(vccTableID, 1, cardPos)
                TableType.ThreeFace -> PomeloManager.instance
                    .getShoe(vccTableID, 1, cardPos)
                TableType.Fenrevex -> PomeloManager.instance
                    .getShoe(vccTableID, 1, cardPos)
                else -> PomeloManager.instance
                    .getShoe(vccTableID, 5)
            }
            headEnabled = true
        }
    }

    fun addSedieRecord(obj: JSONObject) {
        if (headEnabled) {
            val sedieHistory = this.sedieHistory.value
            // Nested under "r" when present, else read from the top level, with JSON nulls mapped
            // as in addRouletteResult.
            val data = if (obj.optJSONObject("r") != null) {
                val card = obj.optJSONObject("r")
                Pair(
                    DiscState(
                        if (card.optString("c") == "null") {
                            null
                        } else {
                            card.optInt("c")
                        }
                        , if (card.optString("i") == "null") {
                            null
                        } else {
                            card.optInt("i")
                        }, if (card.optString("h") == "null") {
                            ""
                        } else {
                            card.optString("h")
                        }, if (card.optString("s") == "null") {
                            ""
                        } else {
                            card.optString("s")
                        }
                    ),
                    card
                )
            } else {
                Pair(
                    DiscState(
                        if (obj.optString("c") == "null") {
                            null
                        } else {
                            obj.optInt("c")
                        }
                        , if (obj.optString("i") == "null") {
                            null
                        } else {
                            obj.optInt("i")
                        }, if (obj.optString("h") == "null") {
                            ""
                        } else {
                            obj.optString("h")
                        }, if (obj.optString("s") == "null") {
                            ""
                        } else {
                            obj.optString("s")
                        }
                    ),
                    obj
                )
            }

            // Serial 0 without a value restarts the history with this record. Other records
            // replace the last entry with the same serial or are appended to the held list, as in
            // addRouletteResult.
            if (data.first.serial == 0 && data.first.value == null) {
                val list = ArrayList<DiscState>()
                list.add(data.first)
                this.sedieHistory.onNext(list)
            } else {
                sedieHistory?.apply {
                    if (isNotEmpty() && this[size - 1].serial == data.first.serial) {
                        removeAt(size - 1)
                    }
                    add(data.first)
                    this@TableDataStore.sedieHistory.onNext(this)
                }
            }
        }
    }

    fun addSicboRecord(obj: JSONObject) {
        if (headEnabled) {
            val sicboHistory = this.sicboHistory.value
            // Nested under "d" when present. The dice code is split into three SicboDice by
            // decimal digit, as in setSicboResults, so a code under 100 throws.
            val data = if (obj.optJSONObject("d") != null) {
                val card = obj.optJSONObject("d")
                Pair(
                    SicboDices(
                        if (card.optString("c") == "null") {
                            null
                        } else {
                            card.optInt("c")
                        }.let { diceCode ->
                            diceCode?.let {
                                val digits = diceCode.toString().toCharArray()
                                Triple(
                                    SicboDice(digits[0].toString().toInt() ),
                                    SicboDice(digits[1].toString().toInt() ),
                                    SicboDice(digits[2].toString().toInt()))
                            } ?: null
                        }
                        , if (card.optString("i") == "null") {
                            null
                        } else {
                            card.optInt("i")
                        }, if (card.optString("h") == "null") {
                            ""
                        } else {
                            card.optString("h")
                        }, if (card.optString("s") == "null") {
                            ""
                        } else {
                            card.optString("s")
                        }
                    ),
                    card
                )
            } else {
                Pair(
                    SicboDices(
                        if (obj.optString("c") == "null") {
                            null
                        } else {
                            obj.optInt("c")
                        }.let { diceCode ->
                            diceCode?.let {
                                val digits = diceCode.toString().toCharArray()
                                Triple(
                                    SicboDice(digits[0].toString().toInt() ),
                                    SicboDice(digits[1].toString().toInt() ),
                                    SicboDice(digits[2].toString().toInt()))
                            } ?: null
                        }
                        , if (obj.optString("i") == "null") {
                            null
                        } else {
                            obj.optInt("i")
                        }, if (obj.optString("h") == "null") {
                            ""
                        } else {
                            obj.optString("h")
                        }, if (obj.optString("s") == "null") {
                            ""
                        } else {
                            obj.optString("s")
                        }
                    ),
                    obj
                )
            }


            // Serial 0 with no dice restarts the history. Other records replace or append in
            // place, and nothing is published before the subject has a value.
            if (data.first.serial == 0 && data.first.sicboDices == null) {
                val list = ArrayList<SicboDices>()
                list.add(data.first)
                this.sicboHistory.onNext(list)
            } else {
                sicboHistory?.apply {
                    if (isNotEmpty() && this[size - 1].serial == data.first.serial) {
                        removeAt(size - 1)
                    }
                    add(data.first)
                    this@TableDataStore.sicboHistory.onNext(this)
                }
            }
        }
    }

    /**
     * Same patching as updateBullBullTable, on fenrevexTailCards. With no tail it falls back to 36
     * blank tiles, so indices must lie in 0 to 35, and codes go through createFenrevexTile.
     */
    fun updateFenrevexTable(obj: JSONObject) {
        val currentList = fenrevexTailCards.value
        val currentBullBullCards = currentList?.subList(0, currentList.size) ?: (0 until 36).map {
            FenreVexTileHand()
        }
        obj.keys().forEach { serialKey ->
            when (serialKey) {
                "h" -> {
                    val itemIndex = obj.optJSONObject(serialKey)?.optInt("i") ?: 0
                    val itemSerial = obj.optJSONObject(serialKey)?.optString("s").orEmpty()
                    val itemHead = obj.optJSONObject(serialKey)?.optString("h").orEmpty()
                    val itemCard = obj.optJSONObject(serialKey)?.optString("c").orEmpty()
                    with(currentBullBullCards[itemIndex]) {
                        index = itemIndex
                        seed = itemSerial
                        hash = itemHead
                        card = createFenrevexTile(itemCard)
                    }
                }
                else -> obj.optJSONArray(serialKey).let { jsonArray ->
                    val jsonArrayI = jsonArray ?: JSONArray()
                    (0 until jsonArrayI.length()).forEach { index ->
                        jsonArrayI.optJSONObject(index)?.let { listData ->
                            val itemIndex = listData.optInt("i")
                            val itemSerial = listData.optString("s")
                            val itemHead = listData.optString("h")
                            val itemCard = listData.optString("c")

                            with(currentBullBullCards[itemIndex]) {
                                this.index = itemIndex
                                seed = itemSerial
                                hash = itemHead
                                card = createFenrevexTile(itemCard)
                            }
                        }
                    }
                }
            }
        }
        fenrevexTailCards.onNext(currentBullBullCards)
    }

    /**
     * Only Roulette is routed, to addRouletteHistoryEntry; every other table type is dropped.
     * Unlike the other handlers, this is not an override of MessageSender.
     */
    fun handleRouletteJson(tableType: TableType, isClassic: Boolean, jsonObject: JSONObject) {
        when (tableType) {
            TableType.Roulette -> {
                addRouletteHistoryEntry(jsonObject)
            }
            else -> {
            }
        }
    }


    /**
     * Roulette arrays go to setRouletteBets and so to rouletteHistory; other table types are
     * dropped.
     */
    override fun handleRouletteArray(tableType: TableType, isClassic: Boolean, jsonArray: JSONArray) {
        when (tableType) {
            TableType.Roulette -> {
                setRouletteBets(jsonArray)
            }
            else -> {
            }
        }
    }

    /**
     * Routes a batch array by table type. The history tables (Roulette, Sicbo, Sedie, Fantan,
     * FishPrawnCrab) append through their set…Results method. The card tables take the last two
     * arrays as tail and head through set…Cards.
     */
    override fun handleTableArray(tableType: TableType, isClassic: Boolean, jsonArray: JSONArray) {
        when (tableType) {
            TableType.Roulette -> {
                setRouletteResults(jsonArray)
            }
            TableType.Sicbo -> {
                setSicboResults(jsonArray)
            }
            TableType.Sedie -> {
                setSedieResults(jsonArray)
            }
            TableType.BullBull -> {
                setBullBullCards(jsonArray)
            }
            TableType.Fantan -> {
                setFantanResults(jsonArray)
            }
            TableType.FishPrawnCrab -> {
                setFishPrawnResults(jsonArray)
            }
            TableType.ThreeCard -> {
                setThreeCardCards(jsonArray)
            }
            TableType.ThreeFace -> {
                setThreeFaceCards(jsonArray)
            }
            TableType.Fenrevex -> {
                setFenrevexCards(jsonArray)
            }
            else -> {
            }
        }
    }

    /**
     * Routes a single push. The history tables cast json to JSONObject, which throws
     * ClassCastException for an array. Card tables act only when isClassic is true: an array is a
     * result that shifts tail into head, and an object patches the tail. A non-classic card-table
     * push is ignored.
     */
    override fun handleTableData(tableType: TableType, isClassic: Boolean, json: Any) {
        when (tableType) {
            // 历史记录
            TableType.Roulette -> {
                addRouletteResult(json as JSONObject)
            }
            TableType.Sicbo -> {
                addSicboRecord(json as JSONObject)
            }
            TableType.Sedie -> {
                addSedieRecord(json as JSONObject)
            }
            TableType.BullBull -> {
                if (json is JSONArray &&isClassic) {
                    setBullBullResults(json as JSONArray)
                } else if (json is JSONObject && isClassic) {
                    updateBullBullTable(json as JSONObject)
                }
            }
            TableType.Fantan -> {
                addFantanRecord(json as JSONObject)
            }
            TableType.FishPrawnCrab -> {
                addFishPrawnRecord(json as JSONObject)
            }
            TableType.ThreeCard -> {
                if (json is JSONArray && isClassic) {
                    setThreeCardResults(json)
                } else if (json is JSONObject && isClassic) {
                    updateThreeCardTable(json)
                }
            }
            TableType.ThreeFace -> {
                if (json is JSONArray && isClassic) {
                    setThreeFaceSideCards(json)
                } else if (json is JSONObject && isClassic) {
                    updateThreeFaceTable(json)
                }
            }
            TableType.Fenrevex -> {
                if (json is JSONArray && isClassic) {
                    setFenrevexResults(json)
                } else if (json is JSONObject && isClassic) {
                    updateFenrevexTable(json)
                }
            }
            else -> {
            }
        }
    }

    // Publishes the dealt head card together with its round id to the session
    override fun handleHeadCards(tableType: TableType, isClassic: Boolean, headCardInfo: JSONObject, pokers: GameSession) {
        when (tableType) {
            TableType.BullBull -> {
                if (isClassic) {
                    // In the classic form "cs" is an object with "i", "h", "s" and "c". A missing
                    // "cs" yields a card with index 0 and empty strings. The code is converted by
                    // the session's toPokerCard, not by parseCardInfo, and the round id comes from
                    // "rID", or "" if absent.
                    val cardInfo = headCardInfo.optJSONObject("cs") ?: JSONObject()

                    val resultCards = BullBullCard().apply {
                        index = cardInfo.optInt("i")
                        hash = cardInfo.optString("h").orEmpty()
                        seed = cardInfo.optString("s").orEmpty()
                        card = pokers.toPokerCard(cardInfo.optString("c").orEmpty())
                    }

                    val serial = headCardInfo.optString("rID").orEmpty()
                    // BullBull publishes on observeStatus, ThreeFace on observeResults, and Fenrevex
                    // on both observeEvents and observeTimer.
                    pokers.observeStatus().onNext(resultCards to serial)
                } else {
                    // In the non-classic form "cs" is the card code itself, and only the card is
                    // set; index, hash and seed keep their BullBullCard() defaults.
                    val gameInfo = headCardInfo.optString("cs").orEmpty()
                    val serialOrigin = headCardInfo.optString("rID").orEmpty()
                    val resultCards = BullBullCard().apply {
                        card = pokers.toPokerCard(gameInfo)
                    }
                    pokers.observeStatus().onNext(resultCards to serialOrigin)
                }
            }
            // Same two forms as BullBull, built as HandSlot.
            TableType.ThreeFace -> {
                if (isClassic) {
                    val cardInfo = headCardInfo.optJSONObject("cs") ?: JSONObject()

                    val resultCards = HandSlot().apply {
                        index = cardInfo.optInt("i")
                        hash = cardInfo.optString("h").orEmpty()
                        seed = cardInfo.optString("s").orEmpty()
                        card = pokers.toPokerCard(cardInfo.optString("c").orEmpty())
                    }

                    val serial = headCardInfo.optString("rID").orEmpty()
                    pokers.observeResults().onNext(resultCards to serial)
                } else {
                    val gameInfo = headCardInfo.optString("cs").orEmpty()
                    val serialOrigin = headCardInfo.optString("rID").orEmpty()
                    val resultCards = HandSlot().apply {
                        card = pokers.toPokerCard(gameInfo)
                    }
                    pokers.observeResults().onNext(resultCards to serialOrigin)
                }
            }
            // Same two forms, built as FenreVexTileHand with the code converted by toFenreVexTile.
            // The same pair instance is sent to both subjects, events first.
            TableType.Fenrevex -> {
                if (isClassic) {
                    val cardInfo = headCardInfo.optJSONObject("cs") ?: JSONObject()

                    val resultCards = FenreVexTileHand().apply {
                        index = cardInfo.optInt("i")
                        hash = cardInfo.optString("h").orEmpty()
                        seed = cardInfo.optString("s").orEmpty()
                        // Fenrevex tiles go through parseTile rather than parseCard.
                        card = pokers.toFenreVexTile(cardInfo.optString("c").orEmpty())
                    }

                    val serial = headCardInfo.optString("rID").orEmpty()
                    pokers.observeEvents().onNext(resultCards to serial)
                    pokers.observeTimer().onNext(resultCards to serial)
                } else {
                    val gameInfo = headCardInfo.optString("cs").orEmpty()
                    val serialOrigin = headCardInfo.optString("rID").orEmpty()
                    val resultCards = FenreVexTileHand().apply {
                        card = pokers.toFenreVexTile(gameInfo)
                    }
                    pokers.observeEvents().onNext(resultCards to serialOrigin)
                    pokers.observeTimer().onNext(resultCards to serialOrigin)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The code is a suit letter followed by a rank. "d7" gives the Diamond suit value and rank 7,
     * padded to "07", so image is "pic_poker" + suit + "_07_150x210" and smallImage is
     * "pic_poker_simple_" + suit + "_07_84x110". "s12" keeps "12". Null, "" and "null" give rank 0
     * and the Unknown suit. Another letter also gives Unknown but keeps its rank. A one-character
     * code leaves "", and toInt throws.
     */
    fun parseCardInfo(s: String?): CardData {
        val card = CardData()
        val rank = if (s == null || s == "" || s == "null") {
            "0"
        } else {
            s.substring(1)
        }
        val suitLetter = if (s == null || s == "" || s == "null") {
            ""
        } else {
            s[0].toString()
        }
        val suit = when (suitLetter) {
            "s" -> CardSuit.Spade.value
            "h" -> CardSuit.Heart.value
            "c" -> CardSuit.Club.value
            "d" -> CardSuit.Diamond.value
            else -> CardSuit.Unknown.value
        }
        card.suit = suit
        card.value = rank.toInt()
        val paddedRank = if (rank.toInt() < 10) {
            "0$rank"
        } else {
            rank
        }
        // Must follow the value assignment, since getFenrevexPoints reads card.value: "h12" gets
        // value 12 and point 10.
        card.point = getFenrevexPoints(card)
        card.image = "pic_poker" + suit + "_" + paddedRank + "_150x210"
        card.smallImage = "pic_poker_simple_" + suit + "_" + paddedRank + "_84x110"
        return card
    }

    /**
     * Fills a hand's two tiles and score in place. In the classic form, elements 0 and 1 are tile
     * objects with "i", "h", "s" and "c", and element 2 is the score. In the other form, elements
     * 0 and 1 are plain tile codes and only the cards are set. A null array or missing element
     * gives index 0, empty strings and a value-0 tile.
     */
    fun parseFenrevexCards(
        hand: FenreVexHand,
        tiles: JSONArray?,
        isClassic: Boolean
    ) {
        if (isClassic) {
            hand.firstTile.index = tiles?.optJSONObject(0)?.optInt("i", 0) ?: 0
            hand.firstTile.hash = tiles?.optJSONObject(0)?.optString("h", "") ?: ""
            hand.firstTile.seed = tiles?.optJSONObject(0)?.optString("s", "") ?: ""
            hand.firstTile.card = createFenrevexTile(tiles?.optJSONObject(0)?.optString("c", ""))
            hand.secondTile.index = tiles?.optJSONObject(1)?.optInt("i", 0) ?: 0
            hand.secondTile.hash = tiles?.optJSONObject(1)?.optString("h", "") ?: ""
            hand.secondTile.seed = tiles?.optJSONObject(1)?.optString("s", "") ?: ""
            hand.secondTile.card = createFenrevexTile(tiles?.optJSONObject(1)?.optString("c", ""))
            // A missing array or a missing index 2 gives the score "0".
            hand.score = (tiles?.optInt(2, 0) ?: 0).toString()
        } else {
            hand.firstTile.card = createFenrevexTile(tiles?.optString(0, ""))
            hand.secondTile.card = createFenrevexTile(tiles?.optString(1, ""))
            hand.score = (tiles?.optInt(2, 0) ?: 0).toString()
        }
    }

    /**
     * Value is the sum of the first two digit characters, reduced by 10 once when it reaches 10,
     * so it stays within 0 to 9. "57" gives 12 then 2, "34" gives 7, and "99" gives 18 then 8.
     * Characters after the second do not affect the value. Null or a code shorter than two
     * characters gives 0. A non-digit in the first two positions throws NumberFormatException.
     */
    fun createFenrevexTile(s: String?): CardData {
        val tile = CardData()
        var key = 0
        if (s != null && s.length > 1) {
            key = s[0].toString().toInt() + s[1].toString().toInt()
        }
        if (key >= 10) {
            key -= 10
        }
        // suit holds the raw code rather than a CardSuit value, and smallImage appends it
        // verbatim: "57" gives "pai_pic_piagow_game_57", and null gives
        // "pai_pic_piagow_game_null".
        tile.suit = s
        tile.value = key
        tile.point = getFenrevexPoints(tile)
        tile.smallImage = "pai_pic_piagow_game_$s"
        return tile
    }

    /**
     * Caps value at 10. Both parsers use it: card ranks 11 to 13 become 10, while tile values from
     * createFenrevexTile, already within 0 to 9, pass through unchanged.
     */
    fun getFenrevexPoints(tile: CardData): Int {
        val points = tile.value
        return if (points > 10) 10 else points
    }
}
