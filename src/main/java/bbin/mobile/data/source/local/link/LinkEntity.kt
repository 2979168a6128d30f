package bbin.mobile.data.source.local.link

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The easy link of one domain code.
 */
@Entity(tableName = "LinkEntity")
data class LinkEntity(
    @PrimaryKey
    val domainCode: String,
    val link: String
)
