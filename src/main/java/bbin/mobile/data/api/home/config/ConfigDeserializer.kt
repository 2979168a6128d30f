/*
 * Turns the home config JSON into a ConfigResponse as a Gson JsonDeserializer, reading hall, label
 * info, template menus, per-category order lists, returnOldVersion and server. deserialize calls
 * one gen helper per section, and each helper reads its own key from the same root object. The
 * order array is walked twice: genOrder reads each category's contents, and genOrderSortList
 * records the order in which the categories appear. In CASINO and VIDEO, a nested object is
 * flattened into a marker key in the main list plus a separate group list.
 */
package bbin.mobile.data.api.home.config

import bbin.mobile.data.api.home.ConfigResponse
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class ConfigDeserializer : JsonDeserializer<ConfigResponse?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConfigResponse {
        // Only a Kotlin null is rejected here, and the root must also be a JSON object or
        // asJsonObject throws.
        if (json == null) throw Exception("Config parse error.")

        val data = json.asJsonObject
        val hall = genHall(data)
        val labelInfos = genLabelInfos(data)
        val templateSetting = genTemplateSetting(data)
        val order = genOrder(data)
        val orderSortList = genOrderSortList(data)
        // These two keys are required: a missing key gives null, and the asBoolean or asString
        // call on it throws.
        val returnOldVersion = data["returnOldVersion"].asBoolean
        val server = data["server"].asString

        return ConfigResponse(
            hall = hall,
            labelInfo = labelInfos,
            order = order,
            returnOldVersion = returnOldVersion,
            server = server,
            templateSetting = templateSetting,
            orderList = orderSortList
        )
    }

    private fun genLabelInfos(data: JsonObject): ArrayList<ConfigData.LabelInfo> {
        val list = arrayListOf<ConfigData.LabelInfo>()
        // Unlike the other sections, a missing labelInfo array yields an empty list rather than an
        // exception.
        val labelInfosData = data.getAsJsonArray("labelInfo") ?: return list
        // Each element is parsed by a new default Gson, not the context passed to deserialize, so
        // LabelInfo gets Gson's plain field mapping.
        labelInfosData.forEach {
            list.add(
                Gson().fromJson(
                    it,
                    ConfigData.LabelInfo::class.java
                )
            )
        }
        return list
    }

    private fun genHall(data: JsonObject): ConfigData.Hall {
        return Gson().fromJson(
            data.getAsJsonObject("hall"),
            ConfigData.Hall::class.java
        )
    }

    private fun genTemplateSetting(data: JsonObject): ConfigData.TemplateSetting {
        val middleMenus = arrayListOf<ConfigData.MiddleMenu>()
        val footerMenus = arrayListOf<ConfigData.FooterMenu>()
        val sideMenus = arrayListOf<ConfigData.SideMenu>()

        // template_setting and all three of its arrays are required: getAsJsonArray returns null
        // for a missing key, and forEach on that null throws.
        val templateSetting = data.getAsJsonObject("template_setting")
        templateSetting.getAsJsonArray("middle_menu").forEach {
            middleMenus.add(Gson().fromJson(it, ConfigData.MiddleMenu::class.java))
        }
        templateSetting.getAsJsonArray("footer_menu").forEach {
            footerMenus.add(Gson().fromJson(it, ConfigData.FooterMenu::class.java))
        }
        templateSetting.getAsJsonArray("side_menu").forEach {
            sideMenus.add(Gson().fromJson(it, ConfigData.SideMenu::class.java))
        }
        // Passed positionally as footer, middle, side, which differs from the read order, so this
        // relies on TemplateSetting declaring its parameters in that order.
        return ConfigData.TemplateSetting(
            footerMenus,
            middleMenus,
            sideMenus
        )
    }

    private fun genOrder(data: JsonObject): ConfigData.Order {
        // These defaults stay for any category absent from the order array, so that category gets
        // empty lists instead of an error.
        var casinoOrder = ConfigData.CasinoOrder(emptyList(), emptyList())
        var chessOrder = emptyList<String>()
        var videoOrder = ConfigData.VideoOrder(emptyList(), emptyList())
        var lotteryOrder = emptyList<String>()
        var sportOrder = emptyList<String>()

        val orderData = data.getAsJsonArray("order")
        // The first matching key wins, so an object holding both SPORT and CASINO fills only
        // sportOrder. A later element with the same key overwrites an earlier one, and an object
        // with none of the five keys is skipped.
        orderData.forEach {
            when {
                it.asJsonObject.has("SPORT") -> sportOrder = genSportList(it)
                it.asJsonObject.has("CASINO") -> casinoOrder = genCasinoList(it)
                it.asJsonObject.has("VIDEO") -> videoOrder = genVideo(it)
                it.asJsonObject.has("LOTTERY") -> lotteryOrder = genLotteryList(it)
                it.asJsonObject.has("CHESS") -> chessOrder = genChessList(it)
            }
        }

        return ConfigData.Order(
            CASINO = casinoOrder,
            CHESS = chessOrder,
            LOTTERY = lotteryOrder,
            VIDEO = videoOrder,
            SPORT = sportOrder
        )
    }

    /**
     * Uses the same key checks as genOrder, in array order: [{"VIDEO":[..]},{"SPORT":[..]}] gives
     * [VIDEO, SPORT]. A repeated category is added twice here, though genOrder keeps only its last
     * contents.
     */
    private fun genOrderSortList(data: JsonObject): List<String> {
        val sortList = arrayListOf<String>()
        val orderData = data.getAsJsonArray("order")
        orderData.forEach {
            when {
                it.asJsonObject.has("SPORT") -> sortList.add("SPORT")
                it.asJsonObject.has("CASINO") -> sortList.add("CASINO")
                it.asJsonObject.has("VIDEO") -> sortList.add("VIDEO")
                it.asJsonObject.has("LOTTERY") -> sortList.add("LOTTERY")
                it.asJsonObject.has("CHESS") -> sortList.add("CHESS")
            }
        }
        return sortList
    }

    // 體育項目排序
    private fun genSportList(orderElement: JsonElement): List<String> {
        val sportList = arrayListOf<String>()
        // Items are read with asString, so each is expected to be a primitive.
        val orderData = orderElement.asJsonObject.getAsJsonArray("SPORT")
        orderData.forEach {
            sportList.add(it.asString)
        }
        return sportList
    }

    // 真人類別排序
    private fun genCasinoList(orderElement: JsonElement): ConfigData.CasinoOrder {
        val casinoList = arrayListOf<String>()
        val casinoGroupList = arrayListOf<String>()
        val orderData = orderElement.asJsonObject.getAsJsonArray("CASINO")
        orderData.forEach {
            // An object entry is a group stored under key 5. "5" marks its place in casinoList,
            // and its members go into casinoGroupList. For example, ["1",{"5":["a","b"]},"2"]
            // gives casinoList [1, 5, 2] and casinoGroupList [a, b]. An object without key 5
            // throws when its null array is iterated.
            if (it.isJsonObject) {
                val groupOrderData = it.asJsonObject.getAsJsonArray("5")
                casinoList.add("5")  // add custom key
                groupOrderData.forEach { key ->
                    casinoGroupList.add(key.asString)
                }
            } else {
                casinoList.add(it.asString)
            }
        }
        // The group list comes first, matching CasinoOrder's positional parameters.
        return ConfigData.CasinoOrder(casinoGroupList, casinoList)
    }

    // 電子類別排序
    private fun genVideo(orderElement: JsonElement): ConfigData.VideoOrder {
        val videoList = arrayListOf<String>()
        val videoGroupList = arrayListOf<String>()
        val orderData = orderElement.asJsonObject.getAsJsonArray("VIDEO")
        orderData.forEach {
            // Uses the same scheme as genCasinoList with key 3: ["x",{"3":["p"]}] gives videoList
            // [x, 3] and videoGroupList [p].
            if (it.isJsonObject) {
                val groupOrderData = it.asJsonObject.getAsJsonArray("3")
                videoList.add("3")  // add custom key
                groupOrderData.forEach { key ->
                    videoGroupList.add(key.asString)
                }
            } else {
                videoList.add(it.asString)
            }
        }
        return ConfigData.VideoOrder(videoGroupList, videoList)
    }

    // 彩票類別排序
    private fun genLotteryList(orderElement: JsonElement): List<String> {
        // Copies the LOTTERY entries as strings in their given order, so an empty array gives an
        // empty list.
        val lotteryList = arrayListOf<String>()
        val orderData = orderElement.asJsonObject.getAsJsonArray("LOTTERY")
        orderData.forEach {
            lotteryList.add(it.asString)
        }
        return lotteryList
    }

    // 棋塔類別排序
    private fun genChessList(orderElement: JsonElement): List<String> {
        // Copies the CHESS entries the same way, so their order follows the config array exactly.
        val chessList = arrayListOf<String>()
        val orderData = orderElement.asJsonObject.getAsJsonArray("CHESS")
        orderData.forEach {
            chessList.add(it.asString)
        }
        return chessList
    }
}
