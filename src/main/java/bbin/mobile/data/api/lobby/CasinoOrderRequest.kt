package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

/**
 * Built with the JSON key names (DomainCode, KindCode, Language) and read back as domainCode,
 * gameKind and lang.
 */
class CasinoOrderRequest(DomainCode: String, KindCode: String, Language: String) {
    @SerializedName("DomainCode")
    val domainCode: String = DomainCode

    @SerializedName("KindCode")
    val gameKind: String = KindCode

    @SerializedName("Language")
    val lang: String = Language
}
