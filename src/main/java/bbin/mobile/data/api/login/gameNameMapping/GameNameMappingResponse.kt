package bbin.mobile.data.api.login.gameNameMapping

import com.google.gson.annotations.SerializedName

import bbin.mobile.data.source.local.gameNameMapping.GameNameMappingEntity

/**
 * The names of every game kind, stored as they come.
 */
data class GameNameMappingResponse(
    @SerializedName("data")
    val data: List<GameNameMappingEntity>
)
