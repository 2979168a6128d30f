/*
 * Part of the platform stand-in (see PlatformStandIn.kt): each member's wallets in the game platforms
 * and the member's free-transfer wallet, as state a test may change. The member's main balance is
 * PlatformStandIn.User.balance.
 */
package stubs.platform

import bbin.mobile.data.api.deposit.FreeTransferWalletRequest
import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import bbin.mobile.data.source.local.balance.BalanceEntity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/** The platform stand-in's paths of balances per wallet, the free-transfer wallet and the transfer mode. */
class WalletRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** A member's wallet in one game platform; under maintenance its balance cannot be used. */
    class PlatformWallet(@Volatile var balance: String, @Volatile var maintain: Boolean = false)

    /** With the free-transfer wallet on, the platforms share the member's money; lastGameCode is the platform played last. */
    class FreeTransfer(@Volatile var enable: Boolean = false, @Volatile var lastGameCode: String = "")

    private val wallets = ConcurrentHashMap<String, MutableMap<String, PlatformWallet>>()
    private val freeTransfers = ConcurrentHashMap<String, FreeTransfer>()

    /** While set, the wallet service is down and answers balance reads with this message. */
    @Volatile var outage: String? = null

    /** This member's game-platform wallets by game kind (one of platform.games), in the order added. */
    fun wallets(account: String): MutableMap<String, PlatformWallet> =
        wallets.getOrPut(account) { java.util.Collections.synchronizedMap(LinkedHashMap()) }

    fun freeTransfer(account: String): FreeTransfer = freeTransfers.getOrPut(account) { FreeTransfer() }

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        // The main wallet (kind "0", the member's balance) first, then the game platforms' wallets.
        "${PlatformStandIn.API}/AIO6/UserManage/Balance/GetBalance" -> read(request) { user ->
            platform.json(listOf(BalanceEntity("", user.id, user.balance, "0", "Main wallet", maintain = false)) + wallets(user.account).toList().map { (kind, wallet) ->
                val name = platform.games.firstOrNull { it.gameKind == kind }?.nameEn ?: kind
                BalanceEntity("", user.id, wallet.balance, kind, name, maintain = wallet.maintain)
            })
        }
        // The drawer and the transfer page read it under AIO6, the home API without.
        "${PlatformStandIn.API}/AIO6/UserManage/GetFreeTranserWallet", "${PlatformStandIn.API}/UserManage/GetFreeTranserWallet" ->
            read(request) { user ->
                val wallet = freeTransfer(user.account)
                platform.json(FreeTransferWalletResponse(wallet.enable, wallet.lastGameCode, "", user.id))
            }
        // The transfer page's single / multi wallet switch: status "true" turns the free-transfer wallet on.
        "${PlatformStandIn.API}/AIO6/UserManage/FreeTranserWallet/Status" -> read(request) { user ->
            val wallet = freeTransfer(user.account)
            wallet.enable = platform.gson.fromJson(request.body.readUtf8(), FreeTransferWalletRequest::class.java).status.toBoolean()
            platform.json(FreeTransferWalletResponse(wallet.enable, wallet.lastGameCode, "", user.id))
        }
        else -> null
    }

    /** The member of a live session, or the session's end; the outage's error while the service is down. */
    private fun read(request: RecordedRequest, answer: (PlatformStandIn.User) -> MockResponse): MockResponse {
        val user = platform.sessionUser(request) ?: return platform.sessionExpired()
        outage?.let { return platform.apiError(500, "01", WALLET_DOWN, it) }
        return answer(user)
    }

    companion object {
        // The stand-in's code for a wallet service that is down.
        private const val WALLET_DOWN = "10020001"
    }
}
