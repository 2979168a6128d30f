package bbin.mobile.data.api.deposit

import com.google.gson.annotations.SerializedName

/**
 * qrCode is the text to render as the payment QR code.
 */
data class CGGBPayQrCodeResponse(
    @SerializedName("qrCode")
    val qrCode: String?
)
