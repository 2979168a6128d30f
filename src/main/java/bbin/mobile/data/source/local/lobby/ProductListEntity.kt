package bbin.mobile.data.source.local.lobby

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One product (game) of a lobby. gameTag is productType + gameType; productType and domainCode
 * are set from the request before the row is stored.
 */
@Entity(tableName = "ProductListEntity")
data class ProductListEntity(
    @PrimaryKey
    var gameTag: String = "",
    var productType: String = "",
    var domainCode: String = "",
    //遊戲種類
    var gameKind: String = "",
    val gameType: String = "",
    val externalID: String = "",
    //遊戲名稱
    val appName: String = "",
    //遊戲平台名稱
    var gameHall: String = "",
    //遊戲狀態
    val gameStatus: String = "",
    //遊戲圖示
    var iconPathUrl: String = ""
)
