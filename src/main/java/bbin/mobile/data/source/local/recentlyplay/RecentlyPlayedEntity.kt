/*
 * One recently played game per gameTag, with its display and launch details.
 */
package bbin.mobile.data.source.local.recentlyplay

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "recently_played_entity"
)

data class RecentlyPlayedEntity(
    //主鍵
    @PrimaryKey
    val gameTag: String,
    val userId : Int,
    //遊戲種類
    var gameKind: String,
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
    val timestamp: Long
)
