/*
 * Room row caching one CommonInfoResponse per userId, which Room stores only through a type
 * converter.
 */
package bbin.mobile.data.source.local.basic

import androidx.room.Entity
import androidx.room.PrimaryKey
import bbin.mobile.data.api.member.user.CommonInfoResponse

@Entity(tableName = "common_info_entity")
data class CommonInfoEntity(
    @PrimaryKey
    val userId: Int,
    val dataCommonInfo: CommonInfoResponse
)
