/*
 * Stand-in for the Pomelo websocket client library's handler, which no registry serves (see
 * PomeloClient.java).
 */
package bbin.mobile.extension.pomelo.websocket;

/** The connection failed. */
public interface OnErrorHandler {
    void onError(Exception e);
}
