/*
 * Assigns each game's bet codes an integer rank that fixes their display order. TablePresenter
 * picks one of these maps by table type and hands it to BetOrderComparator, which sorts plays by
 * ascending rank. Only the relative order of ranks matters, and a code missing from a map has no
 * rank at all.
 */
package app.chips.settings

// Display order of each game's bet codes
class BetLimits {
    /**
     * Zenlarel ranks are written out by hand and skip 8 and 9. That is harmless, because the
     * comparator only compares ranks: "331011" (7) still sorts right before "331010" (10).
     */
    val zenlarel: Map<String, Int> = mapOf(
        "331001" to 0, "331002" to 1, "331007" to 2, "331005" to 3, "331006" to 4, "331003" to 5, "331004" to 6, "331011" to 7,
        "331010" to 10, "333001" to 11, "333002" to 12, "333007" to 13, "333005" to 14, "333006" to 15, "333003" to 16, "333004" to 17
    )

    /**
     * withIndex().associate makes each code's rank its position in the list, so reordering the
     * list reorders the display. If a code were listed twice, associate would keep its last index.
     */
    val dragonTiger: Map<String, Int> = listOf(
        "331101", "331102", "331103"
    ).withIndex().associate { it.value to it.index }

    /**
     * The order is list order, not numeric order: "331252" ranks 0 and "331201" ranks 1, although
     * 331252 is the larger number.
     */
    val sicbo: Map<String, Int> = listOf(
        "331252",
        "331201",
        "331245",
        "331239",
        "331246",
        "331233",
        "331218",
        "331204",
        "331205",
        "331206",
        "331207",
        "331208",
        "331209"
    ).withIndex().associate { it.value to it.index }

    /**
     * Codes here are six or seven characters long. They are matched as map keys, never parsed as
     * numbers, so the length makes no difference to the rank.
     */
    val roulette: Map<String, Int> = listOf(
        "331300",
        "331337",
        "331397",
        "3313111",
        "3313134",
        "3313145",
        "3313148",
        "3313133",
        "3313109",
        "3313153",
        "3313155",
        "3313151"
    ).withIndex().associate { it.value to it.index }

    val sedie: Map<String, Int> = listOf(
        "331605", "331601", "331602", "331603", "331604"
    ).withIndex().associate { it.value to it.index }

    val bullBull: Map<String, Int> = listOf(
        "331501", "331502"
    ).withIndex().associate { it.value to it.index }

    val fantan: Map<String, Int> = listOf(
        "331737",
        "331701",
        "331705",
        "331717",
        "331721",
        "331735"
    ).withIndex().associate { it.value to it.index }

    val fishPrawnCrab: Map<String, Int> = listOf(
        "331841",
        "331801",
        "331834",
        "331828",
        "331827",
        "331824",
        "331821",
        "331818",
        "331835",
        "331804",
        "331805",
        "331806",
        "331807",
        "331808",
        "331809"
    ).withIndex().associate { it.value to it.index }

    val threeCard: Map<String, Int> = listOf(
        "331901",
        "331902",
        "331903",
        "331904",
        "331905",
        "331906",
        "331907"
    ).withIndex().associate { it.value to it.index }

    /**
     * Same construction as above: "331401" gets rank 0 and "331405" gets rank 4.
     */
    val threeFace: Map<String, Int> =listOf(
        "331401", "331402", "331403", "331404",
        "331405"
    ).withIndex().associate{ it.value to it.index }

    val fenrevex: Map<String, Int> =listOf(
        "333101",
        "333102"
    ).withIndex().associate{ it.value to it.index }
}
