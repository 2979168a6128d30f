package bbin.mobile.data.source.local.activity

import androidx.room.Entity
import androidx.room.PrimaryKey

import bbin.mobile.data.api.lobby.BBActivityResponse

/**
 * The BB casino rank of one domain code (id is the marker token). data is stored as JSON text
 * through the Converters.
 */
@Entity(tableName = "BBActivityEntity")
data class BBActivityEntity(
    @PrimaryKey
    val id: String,
    val data: BBActivityResponse
)
