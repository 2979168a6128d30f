/*
 * Builds an exception whose message puts errMsg, timeTw and timeEst on separate lines after a
 * leading newline, with gameKind as a plain Throwable cause.
 */
package bbin.mobile.extension.exception

class MaintainException(errMsg: String, throwable: Throwable) : Exception(errMsg, throwable) {
    companion object {
        fun create(gameKind: String, errMsg: String, timeTw: String, timeEst: String): MaintainException {
            return MaintainException("\n$errMsg\n$timeTw\n$timeEst", Throwable(gameKind))
        }
    }
}
