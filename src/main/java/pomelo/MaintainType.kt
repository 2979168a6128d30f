package pomelo

/**
 * What the game server is under maintenance for: everything, one game, or the company's site.
 */
enum class MaintainType {
    MaintainAll,
    MaintainGame,
    MaintainCompany
}
