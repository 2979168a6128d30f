package bbin.mobile.data.source.local.config

import androidx.room.Entity

/**
 * One footer (bottom tab) item of a domain code. item is the tab key; a custom entry ("Y" in
 * isCustom) uses its own title, icons and link.
 */
@Entity(tableName = "FooterMenuEntity", primaryKeys = ["item", "domainCode"])
data class FooterMenuEntity(
    val item: String,
    val domainCode: String,
    val iconPressUrl: String,
    val iconType: String,
    val iconUrl: String,
    val isCustom: String,
    val mobileItem: String,
    val link: String,
    val title: String
)
