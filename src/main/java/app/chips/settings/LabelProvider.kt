package app.chips.settings

import android.content.Context
import android.content.res.Resources
import com.rd7.xbb_game.R

/**
 * The label of each play of a game, by play code (the codes BetLimits ranks). Games whose plays
 * have no label here list no limits.
 */
class LabelProvider(context: Context, resources: Resources) {
    private val tie = resources.getString(R.string.limit_tie)

    val zenlarel = mapOf("331001" to resources.getString(R.string.limit_banker), "331002" to resources.getString(R.string.limit_player),
            "331007" to tie, "331005" to resources.getString(R.string.limit_banker_pair),
            "331006" to resources.getString(R.string.limit_player_pair))
    val dragonTiger = mapOf("331101" to resources.getString(R.string.limit_dragon),
            "331102" to resources.getString(R.string.limit_tiger), "331103" to tie)
    val sicbo = emptyMap<String, String>()
    val roulette = emptyMap<String, String>()
    val sedie = emptyMap<String, String>()
    val bullBull = emptyMap<String, String>()
    val fantan = emptyMap<String, String>()
    val fishPrawnCrab = emptyMap<String, String>()
    val threeCard = emptyMap<String, String>()
    val threeFace = emptyMap<String, String>()
    val fenrevex = emptyMap<String, String>()
}
