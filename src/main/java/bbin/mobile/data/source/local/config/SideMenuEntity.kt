package bbin.mobile.data.source.local.config

import androidx.room.Entity

/**
 * One side-drawer item of a domain code. item is the shortcut key the drawer acts on; id is the
 * row id (the server item, or the marker token for items the app adds itself).
 */
@Entity(tableName = "SideMenuEntity", primaryKeys = ["item", "domainCode"])
data class SideMenuEntity(
    val id: String,
    val domainCode: String,
    val isCustom: String,
    val item: String,
    val link: String,
    val title: String
)
