package app.game.base

/** Which side the road "ask" buttons preview: the next round as banker or as player. */
enum class AskingSide {
    AskingBanker,
    AskingPlayer
}
