/*
 * Loads casino orders for a domain and game kind and splits them into two lists: an order list
 * kept in arrival order and an activity list rearranged by a fixed id sequence. Where each entity
 * goes depends on its id, the lobby flag, the game kind and the domain's order config, which is
 * read once for each emission. getOrderById passes straight through to the lobby repository.
 */
package app.lobby.order

import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import io.reactivex.Single
import bbin.mobile.data.api.lobby.CasinoOrderResponse.CasinoOrderEntity

class CasinoOrderGrouper(
    private val lobbyInteractor: LobbyRepository,
    private val repo: HomeRepository
) {
    fun loadSortedOrders(
        domainCode: String,
        gameKind: String,
        isMainLobby: Boolean
    ): Single<Pair<List<CasinoOrderEntity>, List<CasinoOrderEntity>>> {
        return lobbyInteractor.loadCasinoOrders(domainCode, gameKind).map { rawOrders ->
            val orders = ArrayList<CasinoOrderEntity>()
            val activities = ArrayList<CasinoOrderEntity>()
            val sortedOrders = ArrayList<CasinoOrderEntity>()
            // If the config is null at any level, the ids 91, 96, 97, 98 and 99 go to orders.
            val orderConfig = repo.getConfig(domainCode).value?.configData?.order

            // 依 id 分到 orders 或 activities；null 表示不加入任何清單
            rawOrders.forEach { entity ->
                val targetList = when (entity.id) {
                    "1", "2", "93" -> orders
                    "activity" -> if (isMainLobby) orders else null
                    "5" -> if (gameKind == "66") orders else activities
                    "91", "96", "97", "98", "99" -> {
                        if (orderConfig?.CASINO?.order?.contains(gameKind) == true) {
                            activities
                        } else {
                            orders
                        }
                    }
                    "84" -> {
                        // Id 84 ends up in both lists: it is added to orders here, then to
                        // activities through targetList.
                        orders.add(entity)
                        activities
                    }
                    else -> activities
                }
                targetList?.add(entity)
            }

            // activities 依固定 id 順序排出
            listOf("84", "81", "91", "3", "82", "95", "85", "83", "5", "92")
                .forEach { orderId ->
                    activities.filter { it.id == orderId }.forEach {
                        // Activities whose id is outside the sequence are dropped here, and
                        // entities with the same id keep their incoming order, so activities [92,
                        // 5, 92] become [5, 92, 92].
                        sortedOrders.add(it)
                    }
                }

            Pair(orders as List<CasinoOrderEntity>, sortedOrders as List<CasinoOrderEntity>)
        }
    }

    fun getOrderById(domainCode: String, gameKind: String, id: String): Single<CasinoOrderEntity> {
        return lobbyInteractor.fetchCasinoOrderEntity(domainCode, gameKind, id)
    }
}
