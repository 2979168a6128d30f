package bbin.mobile.data.api.ralleto

/**
 * WebSocket訊息轉換holder
 * */
data class WebSocketHolder(
    val event:WsRalleToEvent,
    val code: String = ""
)
