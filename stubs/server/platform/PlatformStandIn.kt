/*
 * Stand-in for the platform's HTTP API (AppConfig.baseUrl + /elibomApi/WebService/...), which is not
 * part of this project: a local HTTPS server on this machine, started in the same JVM by the tests and
 * the start command. It answers the paths the app calls with the shapes of the app's own request and
 * response classes, keeping just the state that what a user enters comes back.
 */
package stubs.platform

import bbin.mobile.data.api.domain.DomainResponse
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import java.io.File
import java.security.KeyStore

class PlatformStandIn : Dispatcher() {

    private val server = MockWebServer()
    private val gson = Gson()

    /** The entry domain the app's setting names, e.g. https://platform.test:40123 (see stubs/server/hosts). */
    lateinit var domain: String
        private set

    /** The domains the platform lists as its current ones; the app stores them. */
    val servedDomains: List<String> get() = listOf(domain.replace("://", "://www."))

    /**
     * Starts the server with a certificate for platform.test and its mobapi. host, and makes this JVM
     * trust it, as a device trusts the platform's real certificate.
     */
    fun start(): PlatformStandIn {
        val certificate = HeldCertificate.Builder()
            .addSubjectAlternativeName(HOST)
            .addSubjectAlternativeName("*.$HOST")
            .addSubjectAlternativeName("*.www.$HOST")
            .build()
        trust(certificate)
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = this
        server.start()
        domain = "https://$HOST:${server.port}"
        return this
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: return notFound()
        return when (path) {
            "$API/AIO6/DomainManage/DomainList" -> json(DomainResponse(status = "OK", data = servedDomains))
            else -> notFound()
        }
    }

    private fun json(body: Any) = MockResponse()
        .setHeader("Content-Type", "application/json")
        .setBody(gson.toJson(body))

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun trust(certificate: HeldCertificate) {
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry(HOST, certificate.certificate)
        }
        val file = File.createTempFile("platform-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, PASSWORD.toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
    }

    companion object {
        const val HOST = "platform.test"
        private const val API = "/elibomApi/WebService"
        private const val PASSWORD = "stand-in"
    }
}
