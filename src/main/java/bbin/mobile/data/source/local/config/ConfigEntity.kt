package bbin.mobile.data.source.local.config

import androidx.room.Entity
import androidx.room.PrimaryKey

import bbin.mobile.data.api.home.config.ConfigData

/**
 * One hall config per domain code (markerToken, or markerToken_guest for a guest session).
 * configData is stored as JSON text through the Converters.
 */
@Entity(tableName = "ConfigEntity")
data class ConfigEntity(
    @PrimaryKey
    val domainCode: String,
    val configData: ConfigData
)
