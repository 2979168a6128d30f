package bbin.mobile.data.api.lobby

import com.google.gson.annotations.SerializedName

/**
 * Built with the JSON key names (DomainName, DomainCode, Language, GameKindCode) and read back as
 * domain, domainCode, lang and productType (the requested game kind).
 */
class ProductListRequest(DomainName: String, DomainCode: String, Language: String, GameKindCode: String) {
    @SerializedName("DomainName")
    val domain: String = DomainName

    @SerializedName("DomainCode")
    val domainCode: String = DomainCode

    @SerializedName("Language")
    val lang: String = Language

    @SerializedName("GameKindCode")
    val productType: String = GameKindCode
}
