package bbin.mobile.data.source.local.activity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One upcoming (pre-announced) promotion. id is the preview id a reminder is sent for.
 */
@Entity(tableName = "PreActivityEntity")
data class PreActivityEntity(
    @PrimaryKey
    val id: Int,
    val name: String? = "",
    val gameKind: String? = "",
    val image: String? = "",
    val startTime: String? = "",
    val endTime: String? = "",
    val remind: Boolean = false
)
