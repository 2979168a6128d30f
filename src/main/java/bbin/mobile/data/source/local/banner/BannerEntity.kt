/*
 * Room row for one banner, keyed by the string index; subGameId holds a BannerRotate.SubGameId, so
 * the database needs a type converter to store it.
 */
package bbin.mobile.data.source.local.banner

import androidx.room.Entity
import androidx.room.PrimaryKey

import bbin.mobile.data.api.home.banner.BannerRotate

@Entity(tableName = "BannerEntity")
data class BannerEntity(
    @PrimaryKey
    val index: String,
    val title: String,
    val domainCode: String?,
    val subGameId: BannerRotate.SubGameId,
    val imgUrlTw: String?,
    val imgUrlCn: String?,
    val imgUrlUs: String?,
    val openLink: String?,
    val path: String?,
    val openType: String?,
    val delay: String?
)
