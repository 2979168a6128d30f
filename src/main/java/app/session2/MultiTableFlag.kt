package app.session2

/**
 * Whether the live tables are shown in multi-table mode (tables grouped by their table group);
 * off until the multi-game screen turns it on.
 */
class MultiTableFlag {
    var isEnabled: Boolean = false

    companion object {
        private val flag = MultiTableFlag()

        fun getInstance(): MultiTableFlag = flag
    }
}
