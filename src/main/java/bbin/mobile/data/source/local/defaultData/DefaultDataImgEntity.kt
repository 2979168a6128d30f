package bbin.mobile.data.source.local.defaultData

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One lobby image of a game kind. mainKey names the saved file (LobbyImg/<mainKey>.webp, that is
 * <gameKind>_<imgIndex>); imgIndex -1 means the image is loaded from img_URL.
 */
@Entity(tableName = "DefaultDataImgEntity")
data class DefaultDataImgEntity(
    @PrimaryKey
    val mainKey: String,
    val gameKind: String,
    val imgIndex: Int,
    val img_URL: String?
)
