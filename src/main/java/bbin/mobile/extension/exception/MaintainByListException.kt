/*
 * Defines a message-only exception whose companion create factory just calls the constructor.
 */
package bbin.mobile.extension.exception

class MaintainByListException(errMsg: String) : Exception(errMsg) {
    companion object {
        fun create(errMsg: String): MaintainByListException {
            return MaintainByListException(errMsg)
        }
    }
}
