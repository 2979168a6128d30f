package app.ui.base.common

/**
 * Which list the block chain game rows belong to: ALL for the list of every game kind,
 * NO_CATEGORY for the list of one kind.
 */
enum class ListItem {
    ALL,
    NO_CATEGORY
}
