/*
 * Room row storing one user's three push-notification switches, which Gson fills from main_switch,
 * account_notify and offer_notify.
 */
package bbin.mobile.data.source.local.basic

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Each switch defaults to "N" when not given; userID is the only mutable field.
 */
@Entity(tableName = "PushSwitchEntity")
data class PushSwitchEntity(
    @PrimaryKey
    var userID:Int,
    @SerializedName("main_switch")
    val swMain:String="N",
    @SerializedName("account_notify")
    val swAccount:String="N",
    @SerializedName("offer_notify")
    val swOffer: String="N"
)
