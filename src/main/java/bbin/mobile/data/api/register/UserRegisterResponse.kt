package bbin.mobile.data.api.register

/**
 * result is the server's result code; the default lets Gson build it from any body.
 */
data class UserRegisterResponse(
    val result: String = ""
)
