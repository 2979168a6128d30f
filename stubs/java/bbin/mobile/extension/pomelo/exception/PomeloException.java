/*
 * Stand-in for the Pomelo websocket client library's exception, which no registry serves (see
 * websocket/PomeloClient.java).
 */
package bbin.mobile.extension.pomelo.exception;

/** A request that could not go out (the client is not connected). */
public class PomeloException extends Exception {
    public PomeloException(String message) {
        super(message);
    }
}
