/*
 * Holds the display names of one game kind in several variants, keyed by gameKind; the names
 * default to empty strings and supportTesting defaults to false.
 */
package bbin.mobile.data.source.local.gameNameMapping

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "GameNameMappingEntity")
data class GameNameMappingEntity(
        @PrimaryKey(autoGenerate = false)
        val gameKind: String,
        val nameTw: String? = "",
        val nameEn: String? = "",
        val nameCn: String? = "",
        val nameAbb: String? = "",
        val supportTesting:Boolean = false
)
