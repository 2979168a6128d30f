package app.core.util

/**
 * code is mostly numeric, but ACTIVITY uses "activity", so treat code as an opaque string; CASINO
 * and TABLE_GAME carry different codes.
 */
enum class GameCategory(val code: String, val sn: String) {
    ALL("84", "all_games"), // 所有游戏
    HOT("2", "popular"), // 热门游戏
    NEW("1", "new_games"), // 最新游戏
    FISHING("91", "fishing"), // 捕鱼游戏
    RECOMMEND("93", "recommend"), // 推荐游戏
    CARD("96", "card_game"), // 棋牌游戏
    CASINO("97", "casino"), // 真人游戏
    MAHJONG("98", "mahjong"), // 麻将游戏
    BLOCKCHAIN("99", "block_chain"), // 区块链游戏
    ACTIVITY("activity", "activity"), // 活动专娱
    JACKPOT("81", "jackpot"), // 彩金专区
    SLOTS("3", "slots"), // 电子游戏
    TABLE_GAME("5", "table_games"), // 真人游戏
    ARCADE_GAME("82", "arcade_games"), // 街机游戏
    FEATURE_GAME("85", "featured_games"), // 精选游戏
    SCRATCH_CARD("83", "scratch_cards"), // 刮刮卡游戏
    FAVORITES("35", "favorites"), // 收藏游戏
    LOTTERY("95", "lottery"), // 彩票游戏
    VIDEO_POKER("92", "video_poker"), // 视讯棋牌游戏
}
