/*
 * Maintains one websocket to the push server and buffers its broadcast messages for callers to
 * poll. connect() replaces any current client, builds the wss address from AppConfig.webUrl and
 * starts connecting; sendLogin() then waits for the OPEN state and sends the session sid.
 * onMessage turns each S2C_BroadCast reply into a PushInnerData in pendingMessages, which
 * pollMessage() drains oldest first. The manuallyClosed flag, set by disconnect() and read by
 * onClose, separates intended closes from unexpected ones, which reconnect after
 * RECONNECT_DELAY_MS.
 */
package app.usecase.push

import android.os.Handler
import app.di.AppConfig
import app.repo.login.LoginRepository
import app.push.repository.PushRepository
import bbin.mobile.data.api.push.PushStopRequest
import bbin.mobile.extension.pomelo.utils.TLSSocketFactory
import bbin.mobile.extension.utils.AppCtrlUtils
import org.java_websocket.client.WebSocketClient
import org.java_websocket.enums.ReadyState
import org.java_websocket.handshake.ServerHandshake
import com.blankj.utilcode.util.ThreadUtils
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject
import java.net.URI
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

/**
 * Keeps the push websocket connection open and queues the broadcast messages it receives.
 * @property userRepository LoginRepository
 * @property pushRepo PushRepository
 * @property logTag String
 * @property socket WebSocketClient?
 * @property manuallyClosed Boolean
 * @property lastSid String
 * @property pendingMessages MutableList<PushInnerData>
 */
class PushSocketManager constructor(
    private val userRepository: LoginRepository,
    private val pushRepo: PushRepository

){
    private val logTag = "PushInnerUseCase "
    private var socket: WebSocketClient? = null
    /**
     * Set by disconnect() before closing so the following onClose skips the reconnect; cleared by
     * that close, by an S2C_Login reply, by onError and by a guest login.
     */
    private var manuallyClosed = false
    /**
     * Sid of the last login sent; when the session sid differs, the queue is replaced so messages
     * received under the earlier sid are not polled.
     */
    private var lastSid = ""
    /**
     * Written from the socket's callback thread and read by pollMessage, so every access holds the
     * manager's monitor.
     */
    private var pendingMessages = mutableListOf<PushInnerData>()

    fun connect() {
        try {
            // Closing first keeps one live client: the old one is flagged as manually closed and
            // detached, so neither its onClose nor its pending login retries act on the new
            // socket.
            disconnect()
            val host = Regex("(https://)|(http://)").replace(AppConfig.webUrl, "")
            val uri = URI("wss://" + host + "/pigeon/ws")
            socket = object : WebSocketClient(uri) {
                override fun onOpen(handshake: ServerHandshake?) {
                    println("${logTag}opened connection")
                }

                override fun onMessage(message: String?) {
                    println("$logTag$message")
                    val root = JSONObject(message)
                    val status = if (!root.isNull("status")) root.getString("status") else ""
                    val operation_code =
                        if (!root.isNull("operation_code")) root.getString("operation_code") else ""
                    // Only status Y broadcasts are queued; a status Y S2C_Login reply re-arms
                    // reconnects by clearing the flag, and anything else is only logged.
                    if (status == "Y" && operation_code == "S2C_BroadCast") {
                        if (!root.isNull("data")) {
                            val data = root.getJSONObject("data")
                            val isLoop =
                                if (!data.isNull("is_loop_can_stop")) data.getBoolean("is_loop_can_stop") else false
                            val strFuncCode =
                                if (!data.isNull("func_code")) data.getString("func_code") else ""
                            val strType =
                                if (!data.isNull("message_type")) data.getString("message_type") else ""
                            val strSubCode =
                                if (!data.isNull("sub_code")) data.getString("sub_code") else ""
                            val currentLanguage = AppCtrlUtils.appCtrlGetLanguage()
                            var strMsg: String
                            val cn =
                                if (!data.isNull("zh-cn")) data.getString("zh-cn") else ""
                            val tw =
                                if (!data.isNull("zh-tw")) data.getString("zh-tw") else ""
                            val strMsgEN =
                                if (!data.isNull("en")) data.getString("en") else ""
                            when (currentLanguage) {
                                "zh-cn" -> strMsg = cn
                                "zh-tw" -> strMsg = tw
                                "en" -> strMsg = strMsgEN
                                else -> strMsg = cn
                            }
                            // A language outside the three keys uses zh-cn; empty text then falls
                            // back to en, then zh-tw: for language en with en empty, zh-cn A and
                            // zh-tw B, strMsg ends as B, since zh-cn is not retried.
                            if (strMsg.isEmpty()) {
                                strMsg = if (strMsgEN.isEmpty()) {
                                    tw
                                } else {
                                    strMsgEN
                                }
                            }
                            // Locks the manager rather than this anonymous client, sharing the
                            // monitor used by pollMessage and sendLogin.
                            synchronized(this@PushSocketManager) {
                                pendingMessages.add(
                                    PushInnerData(isLoop, strFuncCode, strType, strMsg, strSubCode)
                                )
                            }
                        }
                    } else if (status == "Y" && operation_code == "S2C_Login") {
                        manuallyClosed = false
                    }
                }

                override fun onClose(code: Int, reason: String?, remote: Boolean) {
                    println("${logTag}closed connection")
                    // A close after disconnect() consumes the flag once; any other close
                    // reconnects on the UI thread, after a pause so that an unreachable server is
                    // not retried in a tight loop, and only if this socket is still the current one.
                    if (manuallyClosed) {
                        manuallyClosed = false
                    } else {
                        val closed = this
                        ThreadUtils.runOnUiThreadDelayed({
                            if (this@PushSocketManager.socket === closed) this@PushSocketManager.connect()
                        }, RECONNECT_DELAY_MS)
                    }
                }

                override fun onError(ex: Exception) {
                    println("${logTag}onError")
                    ex.printStackTrace()
                    manuallyClosed = false
                }
            }

            var tlsSocketFactory: TLSSocketFactory? = null
            try {
                val sslContext: SSLContext
                sslContext = SSLContext.getInstance("TLS")!!
                // Null arguments initialise the context with the platform's default key managers,
                // trust managers and random source; if this fails the factory stays null.
                sslContext.init(null, null, null)
                tlsSocketFactory =
                    TLSSocketFactory(sslContext.socketFactory)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }

            socket!!.setSocketFactory(tlsSocketFactory)

            // connect() only starts the handshake on a background thread, so the socket is usually
            // not OPEN yet and sendLogin begins its polling.
            socket!!.connect()
            sendLogin()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: IllegalThreadStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends C2S_Login with the cached sid once the socket is OPEN; otherwise retries every 300 ms
     * while the socket stays the current one (a reconnect starts its own retries). Handler() binds
     * to the calling thread's Looper.
     */
    fun sendLogin() {
        // With no socket readyState is null, so the retry branch runs and keeps polling while
        // socket stays null.
        val readyState = socket?.readyState
        if (readyState == ReadyState.OPEN) {
            val loginObj = userRepository.getCurrentSessionInfo()
            // A guest sid sends no login; lastSid stays unchanged and the queue is emptied.
            if(loginObj.sid == "guest"){
                manuallyClosed = false
                synchronized(this) { pendingMessages = mutableListOf() }
                return
            }
            if (lastSid != loginObj.sid) {
                lastSid = loginObj.sid
                synchronized(this) { pendingMessages = mutableListOf() }
            }
            val root = JSONObject()
            try {
                val data = JSONObject()
                data.put("sid", loginObj.sid)
                root.put("data", data)
                root.put("operation_code", "C2S_Login")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            socket?.send(root.toString())
        }else{
            val current = socket
            Handler().postDelayed({
                if (socket === current) retryLogin()
            }, 300)
        }
    }

    private fun retryLogin(){
        sendLogin()
    }

    /**
     * The flag is set before close() because the client's onClose reads it; clearing socket makes
     * pending retries and reconnects see a different current socket.
     */
    fun disconnect() {
        manuallyClosed = true
        socket?.close()
        socket = null
    }

    /**
     * Removes and returns the oldest queued message, or null when the queue is empty.
     */
    fun pollMessage(): PushInnerData? {
        return synchronized(this) {
            if (pendingMessages.isEmpty()) {
                null
            } else {
                pendingMessages.removeAt(0)
            }
        }
    }

    /**
     * Reads the session, then passes its member id, sid and the request to pushRepo.stopPush.
     */
    fun stopPush2(request: PushStopRequest): Observable<Any> = userRepository.loadSessionInfo().flatMapObservable {
        pushRepo.stopPush(it.userId, it.sid, request)
    }

    companion object {
        /**
         * Pause in milliseconds between an unexpected close and the reconnect attempt.
         */
        private const val RECONNECT_DELAY_MS = 3000L
    }
}
