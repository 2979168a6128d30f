/*
 * One cached news item per tag, holding its domain code and text.
 */
package bbin.mobile.data.source.local.news

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "NewsEntity",
)
data class NewsEntity(
    @PrimaryKey val tag: String,
    val domainCode: String,
    val contents: String
)
