/*
 * Holds one rotating banner entry read by Gson: a title, a game code and type pair, images in two
 * sizes with five language strings each, and open settings.
 */
package bbin.mobile.data.api.home.banner

import com.google.gson.annotations.SerializedName

data class BannerRotate(
    val title: String,
    val subGameId: SubGameId,
    val image: ImageSizeData,
    val openType: String,
    val openOption: List<String>,
    val delay: String,
    val path: String,
    val openLink: String
) {
    data class SubGameId(
        val gameCode: String,
        val gameType: String
    ) {
        override fun toString(): String {
            return "SubGameId[gameCode: $gameCode, gameType: $gameType]"
        }
    }

    data class ImageSizeData(
        val size640X225: ImageDetail,
        val size1080X200: ImageDetail
    ) {
        /**
         * Gson fills zh_tw and zh_cn from the hyphenated keys zh-tw and zh-cn, and the other three
         * fields from their own names.
         */
        data class ImageDetail(
            @SerializedName("zh-tw") val zh_tw: String,
            @SerializedName("zh-cn")val zh_cn: String,
            val ko: String,
            val ja: String,
            val en: String
        )
    }
}
