package stubs.platform

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The platform stand-in's paths of config, custom and footer menus, banners, online service and the lobby lists of the main tab. */
class MenuRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {
    override fun answer(path: String, request: RecordedRequest): MockResponse? = null
}
