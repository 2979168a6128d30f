package bbin.mobile.data.source.local.recommend

import androidx.room.Entity

/**
 * One recommended game. category ("Recommend", "Carousel", ...) and domainCode are set before the
 * row is stored.
 */
@Entity(tableName = "RecommendEntity", primaryKeys = ["category", "domainCode", "gameKind", "gameType"])
data class RecommendEntity(
    var category: String = "",
    var domainCode: String = "",
    //遊戲名稱
    val appName: String = "",
    val logoUrl: String = "",
    //遊戲種類
    val gameKind: String = "",
    val gameCode: String = "",
    val gId: String = "",
    val gameType: String = "",
    //遊戲圖示
    val iconPath: String = "",
    //遊戲狀態
    val gameStatus: String = ""
)
