package bbin.mobile.data.source.local.defaultData

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default data of one game kind: its names per language, abbreviation, open method and category
 * key.
 */
@Entity(tableName = "DefaultDataEntity")
data class DefaultDataEntity(
    @PrimaryKey
    val gameKind: String,
    val nameTw: String? = "",
    val nameCn: String? = "",
    val nameEn: String? = "",
    val nameAbb: String? = "",
    val open_method: String? = "",
    var categoryKey: String? = ""
)
