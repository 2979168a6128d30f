/*
 * When invoked, navigates to the holder's resId as a game screen, passing the consumer's gameKind
 * and the config found for the holder's lobbyId.
 */
package bbin.mobile.viewmodel.activity

internal class OpenFragmentAction(
    private val consumer: NavigationConsumer,
    private val holder: MainViewModel.NaviHolder
) : () -> Unit {
    override fun invoke() {
        consumer.model.navigateToGame(
            holder.resId,
            consumer.gameKind,
            consumer.model.findConfig(holder.lobbyId)
        )
    }
}
