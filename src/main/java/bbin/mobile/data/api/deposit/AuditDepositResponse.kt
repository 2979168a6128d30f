package bbin.mobile.data.api.deposit

import java.io.Serializable

/**
 * Withdrawal audit of the deposits since the last withdrawal. Serializable so it can travel in a
 * Bundle to the audit detail page. Amounts arrive as text; game_maintain is keyed by game and may
 * be null.
 */
data class AuditDepositResponse(
    val audit_data: List<AuditData>,
    val give_back: String,
    val pass_normality: String,
    val total_minus: String,
    val gov_money: String,
    val audit_charge: String,
    val auditNeedLive: String,
    val auditNeedSport: String,
    val auditNeedTotal: String,
    val auditNeedNormality: String,
    val now: String,
    val total_bet: String,
    val game_maintain: Map<String, GameMaintain>? = null
) : Serializable {

    data class AuditData(
        val order: String,
        val start_date: String,
        val end_date: String,
        val deposit_amount: String,
        val sp_amount: String,
        val charge_rate: String,
        val normal: Normal,
        val preferential: Preferential,
        val bet: List<Bet>
    ) : Serializable

    data class Normal(
        val pass: String,
        val audit: String,
        val tolerance: String,
        val gov_money: String
    ) : Serializable

    data class Preferential(
        val sport_audit: String,
        val sport_pass: String,
        val live_audit: String,
        val live_pass: String,
        val complex_audit: String,
        val complex_pass: String,
        val pass: String
    ) : Serializable

    data class Bet(
        val game_name: String,
        val bet_amount: String
    ) : Serializable

    data class GameMaintain(
        val code: String?,
        val msg: String?
    ) : Serializable
}
