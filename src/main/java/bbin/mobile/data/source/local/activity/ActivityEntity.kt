package bbin.mobile.data.source.local.activity

import androidx.room.Entity
import androidx.room.PrimaryKey
import bbin.mobile.data.api.lobby.ActivityListResponse

/**
 * One activity of a game kind, keyed by its name and game kind; data is the activity as the server
 * sent it, stored as JSON through Converters.
 */
@Entity(tableName = "ActivityEntity")
data class ActivityEntity(
    @PrimaryKey
    val id: String,
    val gameKind: String,
    val data: ActivityListResponse.ActivityEntity
)
