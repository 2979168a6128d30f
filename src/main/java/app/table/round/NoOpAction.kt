package app.table.round

/** Action that does nothing. */
object NoOpAction : () -> Unit {
    /**
     * Shared instance for any () -> Unit callback that must do nothing.
     */
    override fun invoke() {
    }
}
