package stubs.platform

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The platform stand-in's paths of post-login checks: forced password change and its editor, the RalleTo bind. */
class MemberCheckRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {
    override fun answer(path: String, request: RecordedRequest): MockResponse? = null
}
