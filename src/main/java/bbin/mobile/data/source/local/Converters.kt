/*
 * Lets Room store several API response models, plus a list of strings, as single text columns by
 * turning them into JSON and back. Each convert method serialises its argument with a fresh Gson
 * instance against the exact class, and its paired revert method parses the string back into that
 * same class, so the two halves of a pair must stay in step for stored rows to read back. The
 * List<String> pair goes through ListJsonUtils instead of Gson. Room picks a converter by its
 * parameter and return types, not by its method name.
 */
package bbin.mobile.data.source.local

import androidx.room.TypeConverter

import bbin.mobile.data.api.deposit.TransferListResponse
import bbin.mobile.data.api.home.banner.BannerRotate
import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.api.lobby.BBActivityResponse
import bbin.mobile.data.api.member.record.BetAmountResponse
import bbin.mobile.data.api.member.user.CommonInfoResponse
import bbin.mobile.data.api.member.user.MemberResponse
import bbin.mobile.data.api.register.RegisterInitResponse

import app.core.util.json.ListJsonUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters() {

    /**
     * Passing the concrete class makes Gson serialise by that declared type rather than by the
     * runtime class of the argument.
     */
    @TypeConverter
    fun convertList(configData: ConfigData): String {
        return Gson().toJson(configData, ConfigData::class.java)
    }

    /**
     * Gson throws a JsonSyntaxException when the stored text is not valid JSON for this class, so
     * a corrupt column fails the read.
     */
    @TypeConverter
    fun revertList(data: String): ConfigData {
        return Gson().fromJson(data, ConfigData::class.java)
    }

    @TypeConverter
    fun convertUserResponse(userResponse:  MemberResponse):String {
        return Gson().toJson(userResponse, MemberResponse::class.java)
    }

    @TypeConverter
    fun revertUserResponse(data: String): MemberResponse {
        return Gson().fromJson(data,MemberResponse::class.java)
    }

    @TypeConverter
    fun convertCommonInfoResponse(response: CommonInfoResponse):String {
        return Gson().toJson(response,CommonInfoResponse::class.java)
    }

    @TypeConverter
    fun revertCommonInfoResponse(data: String): CommonInfoResponse {
        return Gson().fromJson(data,CommonInfoResponse::class.java)
    }

    @TypeConverter
    fun convertBBActivityResponse(response: BBActivityResponse):String {
        return Gson().toJson(response,BBActivityResponse::class.java)
    }

    @TypeConverter
    fun revertBBActivityResponse(data: String): BBActivityResponse {
        return Gson().fromJson(data,BBActivityResponse::class.java)
    }

    /**
     * Only the nested entity type is mapped here, not the whole list response, so only columns of
     * that entity type use this pair.
     */
    @TypeConverter
    fun convertActivityResponse(response: ActivityListResponse.ActivityEntity):String {
        return Gson().toJson(response,ActivityListResponse.ActivityEntity::class.java)
    }

    @TypeConverter
    fun revertActivityResponse(data: String): ActivityListResponse.ActivityEntity {
        return Gson().fromJson(data,ActivityListResponse.ActivityEntity::class.java)
    }

    @TypeConverter
    fun convertRegisterInitResponse(response: RegisterInitResponse):String {
        return Gson().toJson(response,RegisterInitResponse::class.java)
    }

    @TypeConverter
    fun revertRegisterInitResponse(data: String): RegisterInitResponse {
        return Gson().fromJson(data,RegisterInitResponse::class.java)
    }

    @TypeConverter
    fun convertSubGameId(subGameId: BannerRotate.SubGameId):String {
        return Gson().toJson(subGameId,BannerRotate.SubGameId::class.java)
    }

    @TypeConverter
    fun revertSubGameId(data: String): BannerRotate.SubGameId {
        return Gson().fromJson(data,BannerRotate.SubGameId::class.java)
    }

    @TypeConverter
    fun convertTransferListResponse(response: TransferListResponse):String {
        return Gson().toJson(response,TransferListResponse::class.java)
    }

    @TypeConverter
    fun revertTransferListResponse(data: String): TransferListResponse {
        return Gson().fromJson(data,TransferListResponse::class.java)
    }

    @TypeConverter
    fun convertBetAmountResponse(response: BetAmountResponse):String {
        return Gson().toJson(response,BetAmountResponse::class.java)
    }

    @TypeConverter
    fun revertBetAmountResponse(data: String): BetAmountResponse {
        return Gson().fromJson(data,BetAmountResponse::class.java)
    }

    /**
     * Both directions must go through ListJsonUtils so the stored format written here is the one
     * revertOrderList can parse.
     */
    @TypeConverter
    fun convertOrderList(data: List<String>): String {
        return ListJsonUtils.toJsonString(data)
    }

    @TypeConverter
    fun revertOrderList(data: String): List<String> {
        return ListJsonUtils.fromJsonString(data)
    }

    /**
     * Builds a runtime Type from the reified T through an anonymous TypeToken subclass, which
     * keeps generic arguments such as List<String> that a plain class literal would lose.
     */
    inline fun <reified T> Gson.fromJson(json: String): T =
        fromJson(json, object : TypeToken<T>() {}.type)
}
