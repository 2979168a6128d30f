package app.zenlarel

/**
 * Game type of a live table. id is the game code the server sends ("3310" baccarat ...); value,
 * key and code are the same code under the names the callers read. A blockchain table of a game
 * has the game's code plus 10 (3320 blockchain baccarat ... 3329 blockchain three card).
 */
enum class TableType(val id: String) {
    Zenlarel("3310"),
    DragonTiger("3311"),
    Sicbo("3312"),
    Roulette("3313"),
    ThreeFace("3314"),
    BullBull("3315"),
    Sedie("3316"),
    Fantan("3317"),
    FishPrawnCrab("3318"),
    ThreeCard("3319"),
    BlockchainZenlarel("3320"),
    BlockchainDragonTiger("3321"),
    BlockchainSicbo("3322"),
    BlockchainRoulette("3323"),
    BlockchainThreeFace("3324"),
    BlockchainBullBull("3325"),
    BlockchainSedie("3326"),
    BlockchainFantan("3327"),
    BlockchainFishPrawnCrab("3328"),
    BlockchainThreeCard("3329"),
    InsuranceZenlarel("3330"),
    Fenrevex("3331"),
    BcInsuranceZenlarel("3340"),
    BlockChain("3300");

    val value: String get() = id
    val key: String get() = id
    val code: String get() = id
    fun code(): String = id

    companion object {
        /** The one lookup from a game code to its type; null for an unknown code. */
        @JvmStatic
        fun fromId(id: String?): TableType? = values().firstOrNull { it.id == id }

        @JvmStatic
        fun fromValue(value: String?): TableType? = fromId(value)

        @JvmStatic
        fun fromCode(code: String?): TableType? = fromId(code)
    }
}
