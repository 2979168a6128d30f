package bbin.mobile.data.source.local.casinocategory

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of a casino category list: either the category title (isTitle true) or one of its
 * games. tag is categoryName + sort + type, plus gameType for a game row.
 */
@Entity(tableName = "CasinoCategoryEntity")
data class CasinoCategoryEntity(
    @PrimaryKey
    var tag: String,
    var domainCode: String,
    var type: String,
    var sort: String,
    var categoryName: String,
    //遊戲種類
    val gameKind: String,
    val gameType: String,
    val externalID: String,
    //遊戲名稱
    val appName: String,
    //遊戲平台名稱
    val gameHall: String,
    //遊戲狀態
    val gameStatus: String,
    //遊戲圖示
    val iconPathUrl: String,
    val isTitle: Boolean = false
)
