package bbin.mobile.data.source.local.independent

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The independent game domain of one game kind. The API returns only domain; gameKind is set from
 * the request before the row is stored.
 */
@Entity(tableName = "IndependentEntity")
data class IndependentEntity(
    val domain: String,
    @PrimaryKey
    var gameKind: String = ""
)
