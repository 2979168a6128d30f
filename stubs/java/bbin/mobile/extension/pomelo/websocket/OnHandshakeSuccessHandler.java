/*
 * Stand-in for the Pomelo websocket client library's handler, which no registry serves (see
 * PomeloClient.java).
 */
package bbin.mobile.extension.pomelo.websocket;

/** The server accepted the handshake; requests may go out from now on. */
public interface OnHandshakeSuccessHandler {
    void onSuccess(PomeloClient client, org.json.JSONObject handshakeData);
}
