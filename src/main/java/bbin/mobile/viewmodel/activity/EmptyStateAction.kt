/*
 * When invoked, asks the consumer's model to show its empty state.
 */
package bbin.mobile.viewmodel.activity

internal class EmptyStateAction(private val consumer: NavigationConsumer, holder: MainViewModel.NaviHolder) : () -> Unit {
    override fun invoke() {
        consumer.model.showEmptyState()
    }
}
