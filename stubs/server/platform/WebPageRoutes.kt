package stubs.platform

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The platform stand-in's paths of member-centre web pages and maintenance. */
class WebPageRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {
    override fun answer(path: String, request: RecordedRequest): MockResponse? = null
}
