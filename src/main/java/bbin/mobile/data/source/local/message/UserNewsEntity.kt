/*
 * Room row for one news item, keyed by its CreateTime string. isLatest and isHistory mark which
 * list it belongs to, so each list can be cleared separately.
 */
package bbin.mobile.data.source.local.message

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "user_news_entity")
data class UserNewsEntity(
    @SerializedName("CreateTime")
    @PrimaryKey(autoGenerate = false)
    val createTime: String,
    var userId: Int,
    var isLatest : Boolean = false,
    var isHistory: Boolean = false,
    @SerializedName("Contents")
    val contents: String
)
