/*
 * When invoked, opens the lobby for the holder's lobbyId with empty lobyType and thirdPartyUrl,
 * the config looked up by that lobbyId, and the consumer's pair, which may be null.
 */
package bbin.mobile.viewmodel.activity

internal class ReloadAction(
    private val consumer: NavigationConsumer,
    private val holder: MainViewModel.NaviHolder
) : () -> Unit {
    override fun invoke() {
        consumer.model.openLobby(
            lobbyId = holder.lobbyId,
            lobyType = "",
            thirdPartyUrl = "",
            config = consumer.model.findConfig(holder.lobbyId),
            pair = consumer.pair
        )
    }
}
