/*
 * Stand-in for the Pomelo websocket client library's handler, which no registry serves (see
 * PomeloClient.java).
 */
package bbin.mobile.extension.pomelo.websocket;

/** A response to a request, or an event of the route it is registered for. */
public interface OnDataHandler {
    void onData(Message message);
}
