package bbin.mobile.data.source.local.config

import androidx.room.Entity

/**
 * One home middle-menu item of a domain code, keyed by its item key.
 */
@Entity(tableName = "MiddleMenuEntity", primaryKeys = ["item", "domainCode"])
data class MiddleMenuEntity(
    val item: String,
    val domainCode: String,
    val isCustom: String,
    val mobileItem: String,
    val link: String,
    val title: String
)
