/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the blockchain lobby's area (BlockChainArea),
 * its live, lottery and card sections from a small catalogue the stand-in keeps (menus, games with
 * their tables, game classes, maintenance), which a test may change.
 */
package stubs.platform

import bbin.mobile.data.api.lobby.BlockChainResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The platform stand-in's blockchain lobby: each section ("live", "lottery", "card") of the catalogue, sent
 * to the member of the session as the area.
 */
class BlockChainRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The sections of the area by name; a missing section is left out of the answer. */
    val sections: MutableMap<String, BlockChainResponse.Entity> = ConcurrentHashMap(mapOf(
        "live" to BlockChainResponse.Entity(
            menu = listOf(BlockChainResponse.Menu("BB Live", "3"), BlockChainResponse.Menu("Chain Live", "75")),
            games = listOf(
                BlockChainResponse.Game("3001", "3", listOf(BlockChainResponse.Table("3001-1", ""), BlockChainResponse.Table("3001-2", "")), ""),
                BlockChainResponse.Game("3002", "3", listOf(BlockChainResponse.Table("3002-1", "")), ""),
                BlockChainResponse.Game("75001", "75", listOf(BlockChainResponse.Table("75001-1", "/game/75?table=75001-1")), "")),
            gameMap = listOf(
                BlockChainResponse.GameMap("all_live_sub_category", "All", emptyList()),
                BlockChainResponse.GameMap("baccarat", "Baccarat", listOf(BlockChainResponse.GameData(listOf("3001")))),
                BlockChainResponse.GameMap("dice", "Dice", listOf(BlockChainResponse.GameData(listOf("3002", "75001")))))),
        "lottery" to BlockChainResponse.Entity(
            menu = listOf(BlockChainResponse.Menu("Chain Lottery", "12")),
            games = listOf(BlockChainResponse.Game("12001", "12", emptyList(), "/game/12?gametype=12001")),
            gameMap = null),
        "card" to BlockChainResponse.Entity(
            menu = listOf(BlockChainResponse.Menu("Chain Cards", "66")),
            games = listOf(BlockChainResponse.Game("66001", "66", emptyList(), "/game/66?gametype=66001")),
            gameMap = null,
            maintain = listOf(BlockChainResponse.Maintain("66", "Upgrading the tables\\nBack soon")))
    ))

    override fun answer(path: String, request: RecordedRequest): MockResponse? {
        if (path != "${PlatformStandIn.API}/AIO6/GameManage/BlockChainArea") return null
        platform.sessionUser(request) ?: return platform.sessionExpired()
        return platform.json(BlockChainResponse(sections["live"], sections["lottery"], sections["card"]))
    }
}
