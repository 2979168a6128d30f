package bbin.mobile.data.source.local.register

import androidx.room.Entity
import androidx.room.PrimaryKey

import bbin.mobile.data.api.register.RegisterInitResponse

/**
 * The register form settings of one domain code. resp is stored as JSON text through the
 * Converters.
 */
@Entity(tableName = "RegisterEntity")
data class RegisterEntity(
    @PrimaryKey
    val domainCode: String,
    val resp: RegisterInitResponse
)
