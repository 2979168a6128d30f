/*
 * Keeps one shared client that opens a TLS websocket to a Pomelo server, sends an authorisation
 * request once the handshake succeeds, and routes server push events. Callers store connection
 * data with initData and callbacks with setListener, then call connectPomelo; cancelConnect closes
 * and drops the client. The handshake handler reads the stored fields when it fires, not when
 * connectPomelo runs. Only the onAuth and onReject events reach the caller; the other events are
 * only logged.
 */
package bbin.mobile.extension.pomelo

import app.di.AppConfig
import bbin.mobile.extension.pomelo.exception.PomeloException
import bbin.mobile.extension.pomelo.utils.TLSSocketFactory
import bbin.mobile.extension.pomelo.websocket.OnCloseHandler
import bbin.mobile.extension.pomelo.websocket.OnDataHandler
import bbin.mobile.extension.pomelo.websocket.OnErrorHandler
import bbin.mobile.extension.pomelo.websocket.OnHandshakeSuccessHandler
import bbin.mobile.extension.pomelo.websocket.PomeloClient
import timber.log.Timber
import org.json.JSONException
import org.json.JSONObject
import java.net.URI
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

class PomeloInteractorImp {

    private var wsUrl = ""
    private var token = ""
    private var userId = ""
    private var deviceId = ""
    private var msgTitle = ""
    private var msgContent = ""
    private val SERVICE_ID_TEST = "3"
    private val SERVICE_ID_PUBLISH = "18"
    /**
     * Set by initData from AppConfig.mode and stays empty until initData runs.
     */
    private var serviceId = ""

    /**
     * Both are lateinit, so setListener must run before the server pushes onAuth or onReject, or
     * the handler throws UninitializedPropertyAccessException.
     */
    private lateinit var onAuth: (token: String) -> Unit
    private lateinit var onReject: () -> Unit

    /**
     * Null before the first connectPomelo and after cancelConnect; each connectPomelo replaces it
     * with a new client.
     */
    private var client: PomeloClient? = null

    /**
     * Runs after the handshake: builds an AUTHEE request from the stored fields, sends it, and
     * registers the event routes on the client passed to this callback.
     */
    private val onConnectorHandshakeSuccessHandler = OnHandshakeSuccessHandler { _client, handshakeData ->
        try {
            val requestData = JSONObject()
            try {
                requestData.put("token", token)
                requestData.put("uid", userId)
                requestData.put("deviceid", deviceId)
                requestData.put("serviceid", serviceId)
                requestData.put("servicename", msgTitle)
                requestData.put("msg", msgContent)
                requestData.put("type", "AUTHEE")
                Timber.d("token = *** , uid:$userId, deviceid = $deviceId,serviceid = $serviceId, servicename = $msgTitle, msg = $msgContent")
            } catch (e: JSONException) {
                Timber.w(e)
                e.printStackTrace()
            }

            _client.let {
                it.setOnCloseHandler(onCloseHandler)
                // The reply is only logged; the caller hears back only through the onAuth and
                // onReject routes below.
                it.request("connector.entryHandler.autheeEntry", requestData.toString(), OnDataHandler { message ->
                    Timber.d("authResponse = " + message.bodyJson)
                })
                it.on("onAutheeList", OnDataHandler { message ->
                    Timber.d("onAutheeList = " + message.bodyJson)
                    try {
                        // The array is read only to check that authee_list exists; a missing or
                        // non-array field is logged.
                        message.bodyJson.getJSONArray("authee_list")
                    } catch (e: JSONException) {
                        Timber.w("onAutheeList e:$e")
                    }
                })
                it.on("onAuth", OnDataHandler { message ->
                    Timber.d("onAuth")
                    // A missing token makes getString throw JSONException before onAuth is called.
                    onAuth(message.bodyJson.getString("token"))
                })
                it.on("onLeave", OnDataHandler { message ->
                    Timber.d("onLeave = " + message.bodyJson)
                })
                it.on("onNewAuthee", OnDataHandler { message ->
                    Timber.d("onNewAuthee = " + message.bodyJson)
                })
                it.on("onReject", OnDataHandler { message ->
                    Timber.d("onReject = " + message.bodyJson)
                    onReject()
                })
            }

        } catch (e: JSONException) {
            Timber.w(e)
        } catch (e: PomeloException) {
            Timber.w(e)
        }
    }

    private val onErrorHandler: OnErrorHandler = OnErrorHandler { e ->
        Timber.w(e)
    }

    private val onCloseHandler: OnCloseHandler = OnCloseHandler { _, _, _ ->
        Timber.d("onClose")
    }

    fun cancelConnect() {
        Timber.d("cancelConnect")
        // Does nothing to a connection when no client exists.
        client?.close()
        client = null
    }

    fun connectPomelo() {
        try {
            // A malformed wsUrl throws URISyntaxException here, so client keeps its previous
            // value.
            client = PomeloClient(URI(wsUrl))
            var socketFactory: TLSSocketFactory? = null
            try {
                val sslContext = SSLContext.getInstance("TLS") ?: throw NullPointerException()
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sslContext.init(null, null, null)
                socketFactory = TLSSocketFactory(sslContext.socketFactory)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }
            // If TLS setup failed, socketFactory is still null here and null is what gets passed
            // on.
            client!!.setSocketFactory(socketFactory)
            // Handlers are set before connect so they are in place when the connection completes.
            client!!.setOnHandshakeSuccessHandler(onConnectorHandshakeSuccessHandler)
            client!!.setOnErrorHandler(onErrorHandler)
            client!!.connect()
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: IllegalThreadStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Must run before connectPomelo, which reads wsUrl; the other fields are read later when the
     * handshake completes.
     */
    fun initData(wsUrl: String, token: String, userId: String, deviceId: String, msgTitle: String, msgContent: String) {
        this.wsUrl = wsUrl
        this.token = token
        this.userId = userId
        this.deviceId = deviceId
        this.msgTitle = msgTitle
        this.msgContent = msgContent
        // For example, mode 0 or 1 selects "3" and mode 2 or higher selects "18".
        if (AppConfig.mode < 2) serviceId = SERVICE_ID_TEST
        else serviceId = SERVICE_ID_PUBLISH
    }

    fun setListener(onAuth: (token: String) -> Unit, onReject: () -> Unit) {
        this.onAuth = onAuth
        this.onReject = onReject
    }

    companion object {
        private var instance: PomeloInteractorImp? = null

        /**
         * Creates the instance on the first call and returns that same one on every later call;
         * nothing resets it.
         */
        fun getInstance(): PomeloInteractorImp {
            if (instance == null) instance = PomeloInteractorImp()
            return instance!!
        }
    }
}
