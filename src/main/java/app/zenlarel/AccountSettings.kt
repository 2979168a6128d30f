package app.zenlarel

import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

/**
 * The player's account as the game server reports it (account info), plus the session id, the
 * table bet limit and the bets restored for the current round.
 */
class AccountSettings {
    var account: String = ""
    var accountType: String = ""
    var companyId: Int = 0
    /** Currency code, the key of the currency lookup. */
    var currency: String = ""
    var isActive: Boolean = false
    var isBet: Boolean = false
    var nickname: String = ""
    var payway: String = ""
    var paymentUrl: String = ""
    var playerId: Int = 0
    var userTag: Any? = null
    var timeZone: String = ""
    var gameTypesDeny: JSONArray = JSONArray()
    var ad: JSONArray = JSONArray()
    /** Bet areas the account may bet on (the big/small deny config reads it); empty until set. */
    val enabledAreas: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    val userGroups: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    /** Session id of the game connection. */
    var sid: String = ""
    var betLimit: BetLimit? = null
    /** Bets (area key to amount) restored for the round being played. */
    var bets: Map<String, Long> = emptyMap()
}
