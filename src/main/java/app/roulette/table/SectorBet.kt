/*
 * Inner TIERS target plus eight single-bet wedges, names as comma-separated strings.
 */
package app.roulette.table

enum class SectorBet(var numbers: String) {
    TIERS("b48,b55,b61,b77,b84,b94"),
    Bet11("b11"),
    Bet30("b30"),
    Bet8("b8"),
    Bet23("b23"),
    Bet10("b10"),
    Bet5("b5"),
    Bet24("b24"),
    Bet16("b16")
}
