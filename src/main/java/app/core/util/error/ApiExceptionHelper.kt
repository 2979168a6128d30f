package app.core.util.error

import android.content.Context
import app.core.util.ResUtils
import bbin.mobile.extension.exception.APIException
import com.game6.`in`.r1.R

/**
 * Turns an API error answer into what the screens show. An error is keyed as its string resource
 * is named: "err" + status + errorCode + code, e.g. status "504", errorCode "02" and code
 * "16100005" give "err5040216100005".
 */
object ApiExceptionHelper {

    /**
     * Keys of the errors a screen leaves to the app-wide error handling instead of showing them
     * itself (the api_error_global_keys array).
     */
    val ignoredCodes: Set<String> by lazy {
        ResUtils.getContext().resources.getStringArray(R.array.api_error_global_keys).toSet()
    }

    fun ignoredCodes(): Set<String> = ignoredCodes

    fun keyOf(e: APIException): String =
        "err${e.response.status}${e.response.errorCode}${e.response.code}"

    fun toErrorInfo(e: APIException): ErrorInfo =
        ErrorInfo(keyOf(e), e.response.code, e.response.msg)

    fun toApiError(e: APIException): ErrorInfo = toErrorInfo(e)

    /** True when the screen should show the error itself, i.e. it is not handled app-wide. */
    fun shouldShowMessage(e: APIException): Boolean = !ignoredCodes.contains(keyOf(e))

    fun isKnownError(e: APIException): Boolean = shouldShowMessage(e)

    /** The text followed by the code in brackets, e.g. "Failed" and "500" give "Failed(500)". */
    fun formatMessage(msg: String?, code: String?): String = "${msg.orEmpty()}($code)"

    /**
     * The app's own text for the error when it has one (the string resource named by the key),
     * otherwise the server's text with its code.
     */
    fun toMessage(e: APIException, context: Context): String {
        val resId = context.resources.getIdentifier(keyOf(e), "string", context.packageName)
        return if (resId != 0) context.getString(resId) else formatMessage(e.response.msg, e.response.code)
    }
}
