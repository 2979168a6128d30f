/*
 * Stored activity label keyed by labelId; every other field is nullable and defaults to null, so a
 * record missing those fields can still be inserted. The start and end dates are kept as plain
 * strings.
 */
package bbin.mobile.data.source.local.gameLabelInfo

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ActivityLabelEntity")
data class ActivityLabelEntity (
        @PrimaryKey(autoGenerate = false)
        val labelId: Int,
        val gameKind: String? = null,
        val title: String? = null,
        val type: String? = null,
        val currency:  List<String>? = null,
        val startDate: String? = null,
        val endDate:  String? = null,
        val blockHall : List<String>? = null
)
