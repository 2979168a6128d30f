/*
 * Holds one cached transfer-list response per user, because userID is the primary key.
 */
package bbin.mobile.data.source.local.deposit

import androidx.room.Entity
import androidx.room.PrimaryKey
import bbin.mobile.data.api.deposit.TransferListResponse

@Entity(tableName = "transfer_list_entity")
data class TransferListEntity(
    @PrimaryKey(autoGenerate = false)
    val userID: Int,
    val transferData: TransferListResponse
)
