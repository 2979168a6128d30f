package bbin.mobile.data.api.retrofit

/**
 * The error statuses that stop the app from loading its data. status is the HTTP-style status
 * of the answer ("502", "504", ...): "503" (service unavailable) is the platform's system
 * maintenance and "403" (forbidden) a client IP the platform does not allow.
 */
val WrapperResponse<*>.isSystemMaintain: Boolean
    get() = status == "503"

val WrapperResponse<*>.isIPNotAllowed: Boolean
    get() = status == "403"
