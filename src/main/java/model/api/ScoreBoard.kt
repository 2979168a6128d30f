package model.api

import app.zenlarel.AccountSettings
import app.zenlarel.AdvertisementInfo
import app.zenlarel.Currency
import app.zenlarel.CustomRule
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every stream here is a BehaviorSubject and replays its latest value to new subscribers.
 */
interface ScoreBoard {
    fun observeScores(): BehaviorSubject<JSONObject>
    fun observeRanks(): BehaviorSubject<ArrayList<CustomRule>>
    fun observeProgress(): BehaviorSubject<Float>
    fun observeHistory(): BehaviorSubject<JSONArray>
    fun reset()
    fun setProgress(progress: Float)
    /**
     * One Currency per string key.
     */
    fun getLookup(): Map<String, Currency>
    fun applyLookup(lookup: JSONArray)
    /**
     * applyRanks, applyStatus, applyHistory and applyTitle declare JSONException; applyLookup and
     * applyScores do not.
     */
    @Throws(JSONException::class)
    fun applyRanks(ranks: JSONArray)
    fun applyScores(scores: JSONObject)
    @Throws(JSONException::class)
    fun applyStatus(status: JSONObject)
    @Throws(JSONException::class)
    fun applyHistory(history: JSONArray)
    @Throws(JSONException::class)
    fun applyTitle(title: JSONObject)
    val title: String
    fun getRanks(): ArrayList<AdvertisementInfo>
    fun getStatus(): AccountSettings
}
