package app.core.ui

/** How the home lobby shows its games; observers receive the `ordinal`. */
enum class ViewMode {
    CARD,
}
