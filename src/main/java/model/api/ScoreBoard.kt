/*
 * Contract for account-wide data: score, rank, credit and history streams, a currency lookup, and
 * appliers that load ads, bet limits, account info, chips and road config from JSON.
 */
package model.api

import app.zenlarel.AccountSettings
import app.zenlarel.AdvertisementInfo
import app.zenlarel.Currency
import app.zenlarel.CustomRule
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface ScoreBoard {
    val observeScores: BehaviorSubject<JSONObject>
    val observeRanks: BehaviorSubject<ArrayList<CustomRule>>
    fun observeCredit(): BehaviorSubject<Float>
    val observeHistory: BehaviorSubject<JSONArray>
    fun reset()
    fun setCredit(credit: Float)
    /**
     * This map is mutable and keyed by string, so whoever holds the board can add or replace
     * entries in place.
     */
    val lookup: MutableMap<String, Currency>
    fun applyCurrencyTable(currencyTable: JSONArray)
    /**
     * applyAdList, applyAccountInfo, setChipList and applyRoadConfig declare JSONException;
     * applyCurrencyTable and applyBetLimits do not.
     */
    @Throws(JSONException::class)
    fun applyAdList(ad: JSONArray)
    fun applyBetLimits(data: JSONObject)
    @Throws(JSONException::class)
    fun applyAccountInfo(data: JSONObject)
    @Throws(JSONException::class)
    fun setChipList(chipList: JSONArray)
    @Throws(JSONException::class)
    fun applyRoadConfig(data: JSONObject)
    val title: String
    /** The language the live table views compare ("en", "vi", "zh_tw", "zh_cn"): the title. */
    val language: String get() = title
    /**
     * ranks holds AdvertisementInfo, while observeRanks streams CustomRule lists.
     */
    val ranks: ArrayList<AdvertisementInfo>
    val status: AccountSettings
}
