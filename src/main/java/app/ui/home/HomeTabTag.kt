/*
 * Pairs a home tab's index with its category string; both are mutable.
 */
package app.ui.home

data class HomeTabTag(
    var index: Int,
    var category: String
)
