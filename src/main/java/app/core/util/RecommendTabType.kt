package app.core.util

/**
 * The tabs of the recommend page; a tab is passed around by its name.
 */
enum class RecommendTabType {
    Recommend,
    AllActivity,
    PreActivity
}
