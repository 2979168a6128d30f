package app.ui.home.category.card

/**
 * The card rows of a home category list; the ordinal is the row's view type.
 */
enum class CardSize {
    BIG,
    MIDDLE,
    SMALL_TWO
}
