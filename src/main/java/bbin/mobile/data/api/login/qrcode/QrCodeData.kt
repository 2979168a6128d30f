package bbin.mobile.data.api.login.qrcode

/**
 * What a login QR code carries: the session id to log in with and when the code was made.
 */
data class QrCodeData(
    val sid: String,
    val timestamp: String
)
