/*
 * Builds, per game, a map from play code to the text shown for that play, reading every string
 * from resources once at construction. Most values are one string. A play covering two opposite
 * areas joins both strings with "/". Some values are picture keys instead of text. threeCard and
 * threeFace build their codes from list position rather than writing them out.
 */
package app.chips.settings

import android.content.Context
import android.content.res.Resources
import com.rd7.xbb_game.R

/**
 * The label of each play of a game, by play code (the codes BetLimits ranks). Games whose plays
 * have no label here list no limits.
 */
class LabelProvider(context: Context, private val resources: Resources) {
    /**
     * Read once and shared by the baccarat and dragon-tiger maps, so both show the same tie text.
     */
    private val tie = resources.getString(R.string.limit_tie)

    val zenlarel = mapOf("331001" to resources.getString(R.string.limit_banker), "331002" to resources.getString(R.string.limit_player),
            "331007" to tie, "331005" to resources.getString(R.string.limit_banker_pair),
            "331006" to resources.getString(R.string.limit_player_pair), "331003" to resources.getString(R.string.sicbo_big),
            "331004" to resources.getString(R.string.sicbo_small))
    val dragonTiger = mapOf("331101" to resources.getString(R.string.limit_dragon),
            "331102" to resources.getString(R.string.limit_tiger), "331103" to tie)
    // A play's code ends in its first area's number; a play of two sides is named by both.
    private fun pair(a: Int, b: Int) = resources.getString(a) + "/" + resources.getString(b)

    /**
     * Sicbo has one entry: the small string, "/", then the big string.
     */
    val sicbo = mapOf("331201" to pair(R.string.sicbo_small, R.string.sicbo_big))
    /**
     * Codes are not a fixed width: "331300" has six digits and "3313109" has seven. Lookups must
     * use the exact string.
     */
    val roulette = mapOf("331300" to resources.getString(R.string.limit_straight), "331337" to resources.getString(R.string.limit_split),
            "331397" to resources.getString(R.string.limit_street), "3313109" to resources.getString(R.string.limit_trio),
            "3313111" to resources.getString(R.string.limit_corner), "3313133" to resources.getString(R.string.limit_four),
            "3313134" to resources.getString(R.string.limit_line), "3313145" to resources.getString(R.string.limit_column),
            "3313148" to resources.getString(R.string.limit_dozen), "3313151" to pair(R.string.roulette_low, R.string.roulette_high),
            "3313153" to resources.getString(R.string.limit_red_black), "3313155" to pair(R.string.roulette_odd, R.string.roulette_even))
    // SettingLimitView shows the four colour combinations by these names as pictures.
    val sedie = mapOf("331601" to "sedie_4W0R", "331602" to "sedie_3W1R", "331603" to "sedie_1W3R", "331604" to "sedie_0W4R",
            "331605" to pair(R.string.sedie_odd, R.string.sedie_even))
    val bullBull = mapOf("331501" to resources.getString(R.string.bull_equal), "331502" to resources.getString(R.string.limit_double))
    /**
     * mapOf keeps insertion order, so iterating this map yields the odd/even entry (331737) first
     * even though its code is the largest.
     */
    val fantan = mapOf("331737" to pair(R.string.sicbo_odd, R.string.sicbo_even), "331701" to resources.getString(R.string.fantan_bet_area_fan),
            "331705" to resources.getString(R.string.fantan_bet_area_nim), "331717" to resources.getString(R.string.fantan_bet_area_kwok),
            "331721" to resources.getString(R.string.fantan_bet_area_nga), "331735" to resources.getString(R.string.fantan_bet_area_ssh))
    /**
     * Values mix joined pairs, plain strings and picture keys such as "fishPrawnCrab_oneColor". A
     * reader of this map must treat the picture keys as images, not print them.
     */
    val fishPrawnCrab = mapOf("331841" to pair(R.string.fish_prawn_crab_odd, R.string.fish_prawn_crab_even),
            "331801" to pair(R.string.fish_prawn_crab_small, R.string.fish_prawn_crab_big),
            "331834" to resources.getString(R.string.three_card_poker_any_triple), "331835" to resources.getString(R.string.sicbo_single_dice),
            // The colour plays (one, two or three dice of a colour, three of any one colour) show as SettingLimitView's pictures.
            "331818" to "fishPrawnCrab_oneColor", "331821" to "fishPrawnCrab_twoColor", "331824" to "fishPrawnCrab_threeColor",
            "331827" to "fishPrawnCrab_anyColor", "331828" to resources.getString(R.string.fpc_limit_face_triple))
    /**
     * The code is "33190" plus the one-based position: dragon becomes "331901" and any triple, the
     * seventh entry, becomes "331907". The prefix assumes single-digit positions.
     */
    val threeCard = listOf(R.string.three_card_poker_bet_area_dragon, R.string.three_card_poker_bet_area_phoenix,
            R.string.three_card_poker_limit_pair_9_plus, R.string.three_card_poker_straight, R.string.three_card_poker_flush,
            R.string.three_card_poker_straight_flush, R.string.three_card_poker_any_triple)
            .withIndex().associate { "33190${it.index + 1}" to resources.getString(it.value) }
    /**
     * Same scheme with prefix "33140": win through pair map to "331401" through "331405".
     */
    val threeFace = listOf(R.string.three_face_win, R.string.three_face_lose, R.string.three_face_tie, R.string.three_face_three_face,
            R.string.three_face_pair).withIndex().associate { "33140${it.index + 1}" to resources.getString(it.value) }
    /**
     * Has no entries, so every code lookup for this game finds nothing.
     */
    val fenrevex = emptyMap<String, String>()
}
