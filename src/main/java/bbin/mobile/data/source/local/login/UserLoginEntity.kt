/*
 * Room row for one saved login, keyed by the server's user_id. Gson fills the JSON-named fields.
 * The pattern and ping flags are updated in place through UserLoginDao.
 */
package bbin.mobile.data.source.local.login

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "user_login_entity")
data class UserLoginEntity(
    @SerializedName("user_id")
    @PrimaryKey(autoGenerate = false)
    val userId: Int,
    @SerializedName("username")
    val userName: String,
    @SerializedName("domain")
    val domain: Int,
    @SerializedName("state")
    val state: String,
    var hasPattern: Boolean,
    var isPing: Boolean,
    var cancelAskPattern : Boolean? = false,
    var usePattern : Boolean,
    val domainCode: String
)
