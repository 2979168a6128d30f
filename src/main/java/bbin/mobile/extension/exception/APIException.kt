/*
 * Wraps a response as an exception: the message is the response's msg, and toString joins status,
 * errorCode and code before it.
 */
package bbin.mobile.extension.exception

import bbin.mobile.data.api.retrofit.WrapperResponse

class APIException(val response: WrapperResponse<*>) : Exception() {
    override val message: String?
        get() = response.msg
    override fun toString(): String {
        return "[${response.status}${response.errorCode}/${response.code}]${response.msg}"
    }
}
