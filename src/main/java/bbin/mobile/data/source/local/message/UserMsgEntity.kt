/*
 * Room row for one user message, keyed by the server's msg_id. Gson fills the fields that have
 * JSON names. userId has no JSON name and is mutable, so it is assigned separately.
 */
package bbin.mobile.data.source.local.message

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "user_msg")
data class UserMsgEntity(
    @SerializedName("msg_id")
    @PrimaryKey(autoGenerate = false)
    val msgId: Int,
    @SerializedName("msg_type")
    val msgType: String,
    var userId: Int,
    @SerializedName("adddate")
    val startTime: String,
    @SerializedName("enddate")
    val endTime: String,
    val subject: String,
    val content: String,
    val readStatus: String,
    val dataSource: String,
    val canReply: String
) {
    /**
     * Declared outside the constructor, so the data class's equals, hashCode, copy and toString
     * ignore it.
     */
    var isSelected : Boolean = false
}
