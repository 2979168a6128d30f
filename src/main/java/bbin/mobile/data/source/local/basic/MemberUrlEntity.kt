/*
 * Room row mapping a site webkey to its URL; Gson fills both from the JSON fields key and url.
 */
package bbin.mobile.data.source.local.basic

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "member_url_entity")
data class MemberUrlEntity(
    @PrimaryKey
    @SerializedName("key")
    val webkey: String,
    @SerializedName("url")
    val url: String
)
