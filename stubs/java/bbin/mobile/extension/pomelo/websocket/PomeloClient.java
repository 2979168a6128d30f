/*
 * Stand-in for the Pomelo websocket client library, which no registry serves: only the members the
 * app calls, over OkHttp's websocket. It does not speak Pomelo's binary protocol (package and message
 * encoding, route dictionary, heartbeats); each frame is one JSON text:
 *   client -> server  {"type":"handshake","sys":{...}}
 *   server -> client  {"type":"handshake","code":200,"sys":{...}}
 *   client -> server  {"type":"request","id":1,"route":"connector.entryHandler.autheeEntry","body":{...}}
 *   server -> client  {"type":"response","id":1,"body":{...}}
 *   server -> client  {"type":"push","route":"onAuth","body":{...}}
 */
package bbin.mobile.extension.pomelo.websocket;

import bbin.mobile.extension.pomelo.exception.PomeloException;
import java.net.URI;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One connection to a Pomelo server: the handshake, requests with their responses, and the events
 * the server pushes, by route.
 */
public class PomeloClient {
    private static final int HANDSHAKE_OK = 200;

    private final URI uri;
    private SSLSocketFactory socketFactory;
    private OnHandshakeSuccessHandler handshakeSuccessHandler;
    private OnErrorHandler errorHandler;
    private OnCloseHandler closeHandler;

    private final AtomicInteger nextId = new AtomicInteger();
    private final Map<Integer, OnDataHandler> responseHandlers = new ConcurrentHashMap<>();
    private final Map<String, List<OnDataHandler>> eventHandlers = new ConcurrentHashMap<>();

    private volatile WebSocket socket;
    private volatile boolean connected;
    private volatile boolean closedByClient;

    public PomeloClient(URI uri) {
        this.uri = uri;
    }

    /** The factory of the TLS sockets of a wss:// address; null keeps the platform's. */
    public void setSocketFactory(SSLSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setOnHandshakeSuccessHandler(OnHandshakeSuccessHandler handler) {
        this.handshakeSuccessHandler = handler;
    }

    public void setOnErrorHandler(OnErrorHandler handler) {
        this.errorHandler = handler;
    }

    public void setOnCloseHandler(OnCloseHandler handler) {
        this.closeHandler = handler;
    }

    /** Opens the connection and sends the handshake; the handshake handler runs once it is accepted. */
    public void connect() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (socketFactory != null) {
            builder.sslSocketFactory(socketFactory, defaultTrustManager());
        }
        closedByClient = false;
        socket = builder.build().newWebSocket(new Request.Builder().url(uri.toString()).build(), new Listener());
    }

    /** Sends a request; the handler gets its response. */
    public void request(String route, String msg, OnDataHandler handler) throws PomeloException {
        if (!connected) throw new PomeloException("Not connected: " + uri);
        int id = nextId.incrementAndGet();
        responseHandlers.put(id, handler);
        try {
            send(new JSONObject().put("type", "request").put("id", id).put("route", route).put("body", new JSONObject(msg)));
        } catch (JSONException e) {
            responseHandlers.remove(id);
            throw new PomeloException("Bad request body: " + e.getMessage());
        }
    }

    /** Registers a handler of the events the server pushes under this route. */
    public void on(String route, OnDataHandler handler) {
        eventHandlers.computeIfAbsent(route, r -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public void close() {
        closedByClient = true;
        connected = false;
        WebSocket s = socket;
        if (s != null) s.close(1000, "close");
    }

    private void send(JSONObject frame) {
        WebSocket s = socket;
        if (s != null) s.send(frame.toString());
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            try {
                webSocket.send(new JSONObject().put("type", "handshake")
                        .put("sys", new JSONObject().put("type", "android").put("version", "1")).toString());
            } catch (JSONException e) {
                fail(e);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                JSONObject frame = new JSONObject(text);
                JSONObject body = frame.optJSONObject("body");
                if (body == null) body = new JSONObject();
                switch (frame.optString("type")) {
                    case "handshake":
                        if (frame.optInt("code") != HANDSHAKE_OK) {
                            fail(new PomeloException("Handshake refused: " + frame.optInt("code")));
                            return;
                        }
                        connected = true;
                        if (handshakeSuccessHandler != null) {
                            JSONObject sys = frame.optJSONObject("sys");
                            handshakeSuccessHandler.onSuccess(PomeloClient.this, sys == null ? new JSONObject() : sys);
                        }
                        break;
                    case "response":
                        int id = frame.optInt("id");
                        OnDataHandler handler = responseHandlers.remove(id);
                        if (handler != null) handler.onData(new Message(id, frame.optString("route"), body));
                        break;
                    case "push":
                        String route = frame.optString("route");
                        List<OnDataHandler> handlers = eventHandlers.get(route);
                        if (handlers != null) {
                            for (OnDataHandler h : handlers) h.onData(new Message(0, route, body));
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                fail(e);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            connected = false;
            if (closeHandler != null) closeHandler.onClose(code, reason, !closedByClient);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            connected = false;
            fail(t instanceof Exception ? (Exception) t : new Exception(t));
        }

        private void fail(Exception e) {
            if (errorHandler != null) errorHandler.onError(e);
        }
    }
}
