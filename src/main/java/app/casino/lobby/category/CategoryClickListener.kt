package app.casino.lobby.category

/** A tap on a game kind of the lobby's kind column. */
interface CategoryClickListener {
    fun onCategoryClick(kind: String)
}
