package bbin.mobile.data.api.login.dafaultData

import com.google.gson.annotations.SerializedName

import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity

/**
 * Default data of every game kind, and the lobby images of each kind.
 */
data class DefaultDataResponse(
    @SerializedName("data")
    val data: List<DefaultDataEntity>,
    @SerializedName("image")
    val image: List<DefaultDataImgEntity>
)
