/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the product lists (the games of a lobby
 * kind, e.g. the fishing games Home's fishing page shows), as the platform's state, which a test
 * may change.
 */
package stubs.platform

import bbin.mobile.data.api.lobby.ProductListResponse
import bbin.mobile.data.source.local.lobby.ProductListEntity
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The platform stand-in's product lists (GetProductList), by the lobby kind they are asked for. */
class HomePagesRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The games of each lobby kind ("fishing", "5", ...); a kind not listed has none. */
    val products: MutableMap<String, MutableList<ProductListEntity>> = ConcurrentHashMap(mapOf(
        "fishing" to CopyOnWriteArrayList(listOf(
            ProductListEntity(gameKind = "fishing", gameType = "38001", appName = "Ocean King", gameHall = "BB", gameStatus = "1"),
            ProductListEntity(gameKind = "fishing", gameType = "38002", appName = "Fish Master", gameHall = "BB", gameStatus = "1")
        ))
    ))

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "${PlatformStandIn.API}/AIO6/GameManage/GetProductList" -> {
            val kind = platform.gson.fromJson(request.body.readUtf8(), JsonObject::class.java).get("GameKindCode")?.asString.orEmpty()
            if (platform.sessionUser(request) == null) platform.sessionExpired()
            else platform.json(ProductListResponse(products[kind].orEmpty().toList()))
        }
        else -> null
    }
}
