package bbin.mobile.data.api.message

/** Marks one message of the member read. */
data class PersonalMsgReadRequest(
    val msg_type: String,
    val msg_id: Int
)
