/*
 * Stand-in for the platform's Pomelo "authee" websocket (the address it gives at login as wsURL) and
 * the login it confirms (Mobile/RalleTo/Login), which are not part of this project. It speaks the JSON
 * frames of the stand-in Pomelo client (stubs/java/.../pomelo/websocket/PomeloClient.java), not
 * Pomelo's binary protocol. A test plays the member's RalleTo authenticator with grant and reject.
 */
package stubs.platform

import bbin.mobile.data.api.login.password.LoginResponse
import bbin.mobile.data.api.login.password.RalleToLoginByPwdRequest
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A member with a bound RalleTo authenticator gets at login a token and the authee socket's address.
 * The app's device enters the socket with them as an authee and waits: the authenticator grants it
 * (onAuth with a one-time token, which confirms the login) or rejects it (onReject).
 */
class PomeloRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** A device waiting for the member's authorization, as the authenticator lists it. */
    data class Authee(val userId: Int, val deviceId: String, val serviceId: String, val serviceName: String,
                      val msg: String, val socket: WebSocket)

    /** The token each bound member got at the last login, by member id. */
    private val entryTokens = ConcurrentHashMap<Int, String>()
    private val authees = ConcurrentHashMap<Int, Authee>()
    /** The one-time tokens the authenticator granted, by member id. */
    private val grants = ConcurrentHashMap<Int, String>()

    private val wsUrl get() = platform.domain.replace("https://", "wss://") + PATH

    /** The login answer with the socket's address, and an entry token when the member has bound an authenticator. */
    internal fun withAuthee(response: LoginResponse): LoginResponse =
        if (!response.ralleToAlreadyBind) response.copy(wsURL = wsUrl)
        else response.copy(wsURL = wsUrl, ralleToToken = UUID.randomUUID().toString().also { entryTokens[response.userId] = it })

    /** The device of this member waiting in the authee socket, if any. */
    fun waiting(account: String): Authee? = platform.user(account)?.let { authees[it.id] }

    /** The authenticator grants the waiting device: it gets a one-time token for the login. */
    fun grant(account: String) {
        val authee = waiting(account) ?: error("No device of $account waits")
        val token = UUID.randomUUID().toString().also { grants[authee.userId] = it }
        push(authee.socket, "onAuth", json("token" to token))
    }

    /** The authenticator rejects the waiting device. */
    fun reject(account: String) {
        val authee = authees.remove(platform.user(account)!!.id) ?: error("No device of $account waits")
        push(authee.socket, "onReject", json("deviceid" to authee.deviceId))
    }

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        PATH -> MockResponse().withWebSocketUpgrade(AutheeSocket())
        "${PlatformStandIn.API}/Mobile/RalleTo/Login" -> ralleToLogin(request)
        else -> null
    }

    /** The login of the session the member opened, confirmed with the granted token: a new session. */
    private fun ralleToLogin(request: RecordedRequest): MockResponse {
        val user = platform.sessionUser(request) ?: return platform.sessionExpired()
        val body = platform.gson.fromJson(request.body.readUtf8(), RalleToLoginByPwdRequest::class.java)
        if (body.ralleToToken.isEmpty() || grants.remove(user.id) != body.ralleToToken) {
            return platform.apiError(400, "01", LOGIN_FAILED, "The RalleTo authorization is not valid.")
        }
        authees.remove(user.id)
        val sid = platform.openSession(user.account)
        return platform.json(withAuthee(platform.memberChecks.withRalleTo(LoginResponse(user.id, sid, user.account,
            user.balance, user.currency, body.hallID.toString(), deviceID = user.deviceID, lastLoginTime = user.lastLoginTime))))
    }

    private fun push(socket: WebSocket, route: String, body: JsonObject) {
        socket.send(json("type" to "push", "route" to route).apply { add("body", body) }.toString())
    }

    private fun json(vararg fields: Pair<String, Any>) = JsonObject().apply {
        fields.forEach { (name, value) -> if (value is Number) addProperty(name, value) else addProperty(name, value.toString()) }
    }

    private fun JsonObject.text(name: String): String = get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    /** One device's connection: the handshake, then its entry as an authee. */
    private inner class AutheeSocket : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            when (frame.text("type")) {
                "handshake" -> webSocket.send(json("type" to "handshake", "code" to HANDSHAKE_OK)
                    .apply { add("sys", json("heartbeat" to 0)) }.toString())
                "request" -> {
                    val reply = if (frame.text("route") == ENTRY) enter(webSocket, frame.getAsJsonObject("body"))
                    else json("code" to NOT_FOUND)
                    webSocket.send(json("type" to "response", "id" to frame.get("id").asInt).apply { add("body", reply) }.toString())
                }
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            authees.values.removeIf { it.socket == webSocket }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            authees.values.removeIf { it.socket == webSocket }
        }
    }

    /** A member's device with the token of its login enters as an authee; the authenticator's list follows. */
    private fun enter(socket: WebSocket, body: JsonObject): JsonObject {
        val userId = body.text("uid").toIntOrNull()
        if (userId == null || body.text("type") != "AUTHEE" || entryTokens[userId] != body.text("token")) {
            return json("code" to UNAUTHORIZED)
        }
        val authee = Authee(userId, body.text("deviceid"), body.text("serviceid"), body.text("servicename"), body.text("msg"), socket)
        authees[userId] = authee
        push(socket, "onAutheeList", JsonObject().apply { add("authee_list", JsonArray().apply {
            add(json("deviceid" to authee.deviceId, "servicename" to authee.serviceName, "msg" to authee.msg)) }) })
        return json("code" to HANDSHAKE_OK)
    }

    companion object {
        const val PATH = "/ralleto/authee"
        private const val ENTRY = "connector.entryHandler.autheeEntry"
        private const val HANDSHAKE_OK = 200
        private const val UNAUTHORIZED = 401
        private const val NOT_FOUND = 404
        // The stand-in's code for a refused login.
        private const val LOGIN_FAILED = "10010001"
    }
}
