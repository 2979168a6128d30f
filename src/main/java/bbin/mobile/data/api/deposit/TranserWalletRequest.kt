package bbin.mobile.data.api.deposit

import bbin.mobile.extension.utils.AppCtrlUtils
import com.google.gson.annotations.SerializedName

/**
 * Moves the free-transfer wallet balance into the wallet of the given game kind.
 */
data class TranserWalletRequest(
    @SerializedName("game_kind") val gameKind: Int,
    @SerializedName("lang") val lang: String = AppCtrlUtils.appCtrlGetLanguage()
)
