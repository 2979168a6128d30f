package app.shared.ui.model.casino

/**
 * The block-chain lobby's main categories. The label is the id of a category's entry (and the
 * gameKind its screen compares); ALL is empty, so an empty menu title or kind stands for "all".
 */
enum class CategoryKind(val label: String) {
    ALL(""),
    LIVE("live"),
    LOTTERY("lottery"),
    CARD("card");

    fun code() = label
}
