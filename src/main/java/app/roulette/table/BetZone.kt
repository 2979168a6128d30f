/*
 * Enum of four zones, each holding its bet names as one comma-separated string.
 */
package app.roulette.table

enum class BetZone(var numbers: String) {
    TIERS("b48,b55,b61,b77,b84,b94"),
    ORPHELINS("b1,b49,b63,b68,b91"),
    VOISINS("b110,b110,b127,b127,b46,b59,b69,b71,b93"),
    ZERO("b26,b39,b59,b93")
}
