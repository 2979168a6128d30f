/*
 * Holds one player's session configuration and publishes it through RxJava BehaviorSubjects, so a
 * new subscriber gets the latest value at once. The apply methods take JSON fragments from the
 * server. They either change shared state (status, lookup, ranks) in place or push a new value
 * onto a subject. reset fetches the last auto-bet data over HTTP and emits it on observeScores
 * from OkHttp's callback thread. Because it reads status.sid, the session id must be set before it
 * is called. The companion object serves a single shared instance.
 */
package app.game.result

import android.annotation.SuppressLint
import model.api.ScoreBoard
import app.game.base.UIStateHall
import app.session2.EnvType
import app.session2.HallManager
import bbin.mobile.MyHiltApplication
import io.reactivex.subjects.BehaviorSubject
import app.zenlarel.AccountSettings
import app.zenlarel.AdvertisementInfo
import app.zenlarel.BetLimit
import app.zenlarel.Currency
import app.zenlarel.CustomRule
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Locale

class LiveConfigManager: ScoreBoard {
    private val credit: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)
    override val lookup: MutableMap<String, Currency> = mutableMapOf<String, Currency>()
    override val status: AccountSettings = AccountSettings()
    override val observeHistory: BehaviorSubject<JSONArray> = BehaviorSubject.createDefault(JSONArray())
    override val observeRanks: BehaviorSubject<ArrayList<CustomRule>> = BehaviorSubject.create<ArrayList<CustomRule>>()
    override val ranks: ArrayList<AdvertisementInfo> = arrayListOf()
    override val observeScores: BehaviorSubject<JSONObject> = BehaviorSubject.create()

    companion object {
        // The instance is built when the class loads. After resetInstance, the next
        // instance builds a fresh manager, and holders of the old one keep its
        // subjects.
        private var current: ScoreBoard? = LiveConfigManager()

        fun resetInstance() {
            current = null
        }

        // Builds a manager only after resetInstance has cleared the slot, so repeated reads return
        // the same object.
        val instance: ScoreBoard
            get() {
            if (current == null) {
                current = LiveConfigManager()
            }
            return current!!
        }
    }

    @get:SuppressLint("DefaultLocale")
    override val title: String get() {
        // The language tag is lowercased and split on "-". For example, "zh-Hant-HK" becomes
        // ["zh","hant","hk"] and gives "zh_tw" through "hant", while "zh-CN" gives "zh_cn". Every
        // other primary language, Thai included, maps to "en".
        val parts = Locale.getDefault().toLanguageTag().lowercase(Locale.getDefault()).split("-")
        val ret = when (parts[0]) {
            "zh" -> if (parts.getOrNull(1) == "tw" || parts.indexOf("hant") != -1) "zh_tw" else "zh_cn"
            "en" -> "en"
            "vi" -> "vi"
            "th" -> "en"
            else -> "en"
        }
        return ret
    }

    /**
     * Environments other than DEV and PROD keep the first URL, and PROD picks its host by
     * HallManager.cloud. The domains setting, when present, overrides all of these. The call is
     * asynchronous, so reset returns before any response arrives.
     */
    override fun reset() {
        val client = OkHttpClient.Builder().build()
        var url: String = "https://q-api.stage.example/elibomApi/LGLiveAPI/API/User/LastAutoBet?"
        when (HallManager.env) {
            EnvType.DEV -> url = "https://d-api.stage.example/elibomApi/LGLiveAPI/API/User/LastAutoBet?"
            EnvType.PROD -> {
                url = if (HallManager.cloud)
                    "https://ggame.prod.example/XBBAPI/API/User/LastAutoBet?"
                else
                    "https://game.prod.example/XBBAPI/API/User/LastAutoBet?"
            }
            else -> {}
        }
        // A run off a device names the platform's domains in the domains setting; the call goes
        // to the first of them.
        System.getProperty(MyHiltApplication.DOMAINS_SETTING)?.takeIf { it.isNotBlank() }?.let {
            // The trim drops spaces that follow the commas, as in a setting such as "x, y".
            url = it.split(",")[0].trim() + "/elibomApi/LGLiveAPI/API/User/LastAutoBet?"
        }
        val request = Request.Builder()
            .url(url + "sid=" + status.sid + "&lang=zh-tw")
            .addHeader("Ekey", "EKEY_PLACEHOLDER")
            .build()
        // Failures are only printed and nothing is emitted, so observeScores keeps its previous
        // value, if it has one.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body ?: throw NullPointerException()
                val contents = body.string()
                try {
                    val json = JSONObject(contents)
                    val data = json.optJSONObject("data")
                    // A parsed response without a "data" object still emits an empty JSONObject.
                    // Text that is not JSON emits nothing.
                    observeScores.onNext(data?: JSONObject())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun isOne(value: String?): Boolean {
        // A null value counts as "", so only the exact string "1" is true. Values such as "true"
        // or " 1" are false.
        return value.orEmpty() == "1"
    }

    override fun observeCredit(): BehaviorSubject<Float> = credit

    override fun setCredit(credit: Float) {
        this.credit.onNext(credit)
    }

    override fun setChipList(chipList: JSONArray) {
        observeHistory.onNext(chipList)
    }

    /**
     * Every field is read with a get* call, which throws when its key is missing. The first
     * missing key stops the parse, so earlier fields are already written to status and later ones
     * keep their old values.
     */
    override fun applyAccountInfo(data: JSONObject) {
        try {
            val account = status
            account.account = data.getString("account")
            account.accountType = data.getString("accountType")
            account.companyId = data.getInt("companyID")
            account.currency = data.getString("currency")
            account.isActive = data.getBoolean("isActive")
            account.isBet = data.getBoolean("isBet")
            account.nickname = data.getString("nickname")
            account.payway = data.getString("payway")
            account.paymentUrl = data.getString("paymentURL")
            account.playerId = data.getInt("playerID")
            account.userTag = data.get("userTag")
            account.timeZone = data.getString("timeZone")
            account.gameTypesDeny = data.getJSONArray("gameTypesDeny")

            // isNull is true for both a JSON null and an absent key, so "ad" and "userGroups" fall
            // back to empty arrays. userGroups goes out through its subject instead of being
            // assigned.
            val ad = if (data.isNull("ad")) JSONArray() else data.getJSONArray("ad")
            account.ad = ad

            val groups = if (data.isNull("userGroups")) JSONArray() else data.getJSONArray("userGroups")
            account.userGroups.onNext(groups)
        } catch (e: JSONException) {
            e.printStackTrace()
            e.toString()
        }
    }

    /**
     * Entries are keyed by currency code, so a repeated code replaces the earlier entry. Codes
     * absent from the table stay in lookup. An entry missing a field throws out of the loop, and
     * the entries before it remain stored.
     */
    override fun applyCurrencyTable(currencyTable: JSONArray) {
        val total = currencyTable.length()

        for (i in 0 until total) {
            val name = currencyTable.getJSONObject(i).getString("currencyName")
            val currency = currencyTable.getJSONObject(i).getString("currency")
            val exchange = currencyTable.getJSONObject(i).getDouble("exchange").toFloat()
            val isActive = currencyTable.getJSONObject(i).getInt("isActive") == 1
            // Any code not listed, for example "CAD", gets "$".
            val symbol = when (currency) {
                "USD" -> "$"
                "VND" -> "₫"
                "INR" -> "₹"
                "EUR" -> "€"
                "RMB", "JPY" -> "¥"
                "THB" -> "฿"
                "TWD" -> "NT$"
                "MYR" -> "RM"
                "IDR" -> "Rp"
                "KRW" -> "₩"
                "KVD" -> "₫"
                "GBP" -> "£"
                else -> "$"
            }

            lookup.put(currency, Currency(name, currency, exchange, isActive, symbol))
        }
    }

    override fun applyRoadConfig(data: JSONObject) {
        val roadStr = "brareRen"
        // "brareRen" holds JSON text rather than a nested object. When it is absent or empty,
        // every road keeps its default.
        val road = if (data.optString(roadStr) == "") JSONObject() else JSONObject(data.getString(roadStr))
        val mapAway = mutableMapOf<String, Pair<Boolean, String>>()
        // There are nine roads: six ROAD entries with default patterns, which start active, and
        // three CUSTOM entries with empty patterns, which start inactive.
        var roadList = arrayListOf("ROAD_1", "ROAD_2", "ROAD_3", "ROAD_4", "ROAD_5", "ROAD_6")
        roadList.addAll(arrayListOf("CUSTOM_1", "CUSTOM_2", "CUSTOM_3"))
        var roadPattern = arrayListOf("0,0,0,0", "1,1,1,1", "0,1,0,1", "0,1,1,0,1,1", "1,0,0,1,0,0", "1,1,0,0,0,1,1", "", "", "")
        for (i in roadList.indices) {
            var isActive = if (roadPattern[i] == "") false else true
            var pattern = roadPattern[i]
            // a configured road is given as "<active flag>_<pattern>"
            if (road.optString(roadList[i]) != "") {
                // For example, a value of "1_0,1,0,1" gives active true with pattern "0,1,0,1",
                // and "0_1,1,1,1" gives an inactive road.
                isActive = isOne(road.getString(roadList[i]).split("_")[0])
                pattern = road.getString(roadList[i]).split("_")[1]
            }
            mapAway.put(roadList[i], Pair(isActive, pattern))
        }
        UIStateHall.instance.goodRoads.onNext(mapAway)

        val customRules = arrayListOf<CustomRule>()
        // mutableMapOf keeps insertion order, so the rules come out from ROAD_1 to CUSTOM_3.
        // Inactive roads are included too, and only their pattern is carried over.
        mapAway.forEach { t, u -> customRules.add(CustomRule(t, u.second)) }
        observeRanks.onNext(customRules)
    }

    override fun applyAdList(ad: JSONArray) {
        // Ads are appended without clearing ranks, so calling this again keeps the earlier ones.
        // Each element must be a JSONObject for the cast to work, and missing fields become "".
        for (i in 0 until ad.length()) {
            val ad = AdvertisementInfo(
                (ad[i] as JSONObject).optString("img"),
                (ad[i] as JSONObject).optString("url"),
                (ad[i] as JSONObject).optString("method"),
            )
            ranks.add(ad)
        }
    }

    override fun applyBetLimits(data: JSONObject) {

        // Both bounds are required. If either one is null or absent, the method returns and
        // status.betLimit keeps its previous value.
        if (data.isNull("min")) {
            return
        }
        if (data.isNull("max")) {
            return
        }

        val lock = BetLimit(
            data.getLong("min"),
            data.getLong("max")
        )

        status.betLimit = lock
    }
}
