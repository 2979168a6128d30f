package bbin.mobile.data.api.ralleto

/** The kind of a RalleTo websocket message that WebSocketHolder carries (no file names one yet). */
enum class WsRalleToEvent
