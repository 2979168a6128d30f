/*
 * Room row holding one mail-status record per userId, so another insert for the same user replaces
 * it.
 */
package bbin.mobile.data.source.local.basic

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only maintain and dateTime are nullable and have constructor defaults; every other field must be
 * passed.
 */
@Entity(tableName = "mail_entity")
data class MailEntity(
    @PrimaryKey
    val userId: Int,
    val message: String,
    val status: String,
    val timeNow: String,
    val maintain: String?="N",
    val emailAddress: String,
    val emailStatus: Int,
    val unfreezeTime: String,
    val dateTime: String? = ""
)
