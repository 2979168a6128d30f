package stubs.platform

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The platform stand-in's paths of balances per wallet, the free-transfer wallet and the transfer mode. */
class WalletRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {
    override fun answer(path: String, request: RecordedRequest): MockResponse? = null
}
