/*
 * An RxJava map step that returns an emergency-maintenance response unchanged, or throws when its
 * monitor status counts as blocked, ending the stream with an error.
 */
package app.deposit.payfast

import app.core.util.isBlocked
import io.reactivex.functions.Function
import bbin.mobile.data.api.member.maintain.GMEmergencyMaintainResponse
import bbin.mobile.extension.exception.GMEmergencyMaintainException

object EmergencyMaintainCheck : Function<GMEmergencyMaintainResponse, GMEmergencyMaintainResponse> {

    override fun apply(response: GMEmergencyMaintainResponse): GMEmergencyMaintainResponse {
        return response.checkMonitor()
    }

    private fun GMEmergencyMaintainResponse.checkMonitor(): GMEmergencyMaintainResponse {
        if (monitor_status.isBlocked)
            // A null monitor_msg is passed on as an empty message.
            throw GMEmergencyMaintainException.create(monitor_msg.orEmpty())
        return this
    }
}
