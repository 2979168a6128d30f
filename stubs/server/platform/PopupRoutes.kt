package stubs.platform

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The platform stand-in's paths of notices, award ads, VIP countdown and recently played. */
class PopupRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {
    override fun answer(path: String, request: RecordedRequest): MockResponse? = null
}
