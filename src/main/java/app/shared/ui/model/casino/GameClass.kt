package app.shared.ui.model.casino

/**
 * The gameClass values of the block-chain game map. ALL_LIVE_SUB_CATEGORY is the live section's
 * "all" class, which the app renames to ALL.
 */
enum class GameClass(val label: String) {
    ALL("all"),
    ALL_LIVE_SUB_CATEGORY("all_live_sub_category");

    fun code() = label
}
