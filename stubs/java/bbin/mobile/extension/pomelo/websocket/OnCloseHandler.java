/*
 * Stand-in for the Pomelo websocket client library's handler, which no registry serves (see
 * PomeloClient.java).
 */
package bbin.mobile.extension.pomelo.websocket;

/** The connection closed; remote is true when the server closed it. */
public interface OnCloseHandler {
    void onClose(int code, String reason, boolean remote);
}
