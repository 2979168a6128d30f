package app.core.util

/**
 * The home screen's category tabs. The config's order list names them by `name`, and the pages
 * receive the `ordinal` as their category argument.
 */
enum class CategoryType {
    PROMOTE,
    FISHING,
    CASINO,
    VIDEO,
    LOTTERY,
    SPORT,
    CHESS,
}
