package bbin.mobile.data.api.retrofit

/**
 * The envelope of an API answer. An error is told by status, errorCode and code, with msg as its
 * text; data holds the payload.
 */
data class WrapperResponse<T>(
    val status: String,
    val errorCode: String,
    val code: String,
    val msg: String,
    val data: T?
)
