/*
 * Stand-in for the Pomelo websocket client library's message, which no registry serves (see
 * PomeloClient.java).
 */
package bbin.mobile.extension.pomelo.websocket;

import org.json.JSONObject;

/** A response to a request, or an event the server pushed: its route and JSON body. */
public class Message {
    private final int id;
    private final String route;
    private final JSONObject bodyJson;

    public Message(int id, String route, JSONObject bodyJson) {
        this.id = id;
        this.route = route;
        this.bodyJson = bodyJson;
    }

    /** The request id a response answers; 0 for a pushed event. */
    public int getId() {
        return id;
    }

    public String getRoute() {
        return route;
    }

    public JSONObject getBodyJson() {
        return bodyJson;
    }
}
