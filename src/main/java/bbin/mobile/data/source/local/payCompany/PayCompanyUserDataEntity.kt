/*
 * One row per user ID, holding that user's recently used banks.
 */
package bbin.mobile.data.source.local.payCompany

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "PayCompanyUserDataEntity",
)
data class PayCompanyUserDataEntity(
    @PrimaryKey val userID: Int,
    //最近的銀行
    val listRecentBank:List<String>,
)
