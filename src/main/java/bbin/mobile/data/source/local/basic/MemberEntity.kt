package bbin.mobile.data.source.local.basic

import androidx.room.Entity
import androidx.room.PrimaryKey
import bbin.mobile.data.api.member.user.MemberResponse

//帳號資訊
@Entity(tableName = "member_entity")
data class MemberEntity(
    @PrimaryKey
    val account: String,
    val basicData: MemberResponse
)
