/*
 * Defines a message-only exception; the companion create factory only forwards errMsg to the
 * constructor.
 */
package bbin.mobile.extension.exception

class GMEmergencyMaintainException(errMsg: String) : Exception(errMsg) {
    companion object {
        fun create(errMsg: String): GMEmergencyMaintainException {
            return GMEmergencyMaintainException(errMsg)
        }
    }
}
