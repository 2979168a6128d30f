package bbin.mobile.data.api.member.maintain

/**
 * monitor_status is "Y" while the emergency maintenance of the asked content is on; monitor_msg is
 * the notice to show then.
 */
data class GMEmergencyMaintainResponse(
    val monitor_status: String,
    val monitor_msg: String?
)
