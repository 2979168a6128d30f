/*
 * Downloads the blockchain lobby data on the io scheduler and turns each category the response
 * contains into a BlockChainEntity. It then runs the list through a fixed chain of steps that
 * change the list and the response objects in place: prepend an aggregate "All" entity, fill blank
 * menu titles, set hasGameMap, and attach game-map names to games. The finished list is published
 * through blockChains on the main thread. Each step receives and returns the same mutable list, so
 * their order decides what later steps see.
 */
package bbin.mobile.viewmodel.casino

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lobby.product.BlockChainLoader
import app.shared.ui.model.casino.CategoryKind
import app.shared.ui.model.casino.GameClass
import app.core.base.BaseViewModel
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import bbin.mobile.data.api.lobby.BlockChainEntity
import bbin.mobile.data.api.lobby.BlockChainResponse

/**
 * 區塊鏈頁面專用的ViewModel
 *
 * fetchBlockChainUseCase 用來下載區塊鏈資料的use case
 */
class BlockChainViewModel(private val fetchBlockChainUseCase: BlockChainLoader) : BaseViewModel() {

    // 內部更新的區塊鏈資料變數
    private val mutableBlockChains = MutableLiveData<List<BlockChainEntity>>()

    /**
     * 對外的資料變數
     */
    val blockChains: LiveData<List<BlockChainEntity>> = mutableBlockChains

    // 目前的區塊鏈資料，尚未載入時為空清單
    val currentBlockChains: List<BlockChainEntity>
        get() = mutableBlockChains.value ?: emptyList()


    /**
     * 載入區塊鏈資料
     *
     * strAll 用來取代空白的 menu title
     */
    fun loadBlockChains(strAll: String) {
        // The map steps below run in the order written, and the result is assigned on the main
        // thread; an error goes only to ThrowablePrinter, and blockChains keeps its previous
        // value.
        val disposable = fetchBlockChainUseCase.getBlockChain()
                .map<MutableList<BlockChainEntity>> { response ->
                    val entities = mutableListOf<BlockChainEntity>()
                    // A category becomes an entity only when its part of the response is non-null,
                    // so the list holds zero to three entries, in live, lottery, card order.
                    buildEntity(CategoryKind.LIVE.label, response.live)?.let { entities.add(it) }
                    buildEntity(CategoryKind.LOTTERY.label, response.lottery)?.let { entities.add(it) }
                    buildEntity(CategoryKind.CARD.label, response.card)?.let { entities.add(it) }

                    entities
                }
                .map(AllEntityPrepender)
                .map(MenuTitleFiller(strAll))
                .map(GameMapFlagSetter)
                .map(GameMapNameAssigner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { bcEntities -> mutableBlockChains.value = bcEntities }, ThrowablePrinter)

        addDisposable(disposable)
    }

    /**
     * internal method to create the struct of a Block chain entity
     */
    private fun buildEntity(title: String, entity: BlockChainResponse.Entity?): BlockChainEntity? {
        entity ?: return null

        // The safe cast yields null when menu is not a MutableList, and then no "All" menu item is
        // inserted; when it is mutable, the response's own list is changed.
        val menu = entity.menu as? MutableList<BlockChainResponse.Menu>

        // add an "All" menu item at the front of each category's menu
        menu?.add(0, BlockChainResponse.Menu(CategoryKind.ALL.label, ""))

        return BlockChainEntity(title, entity)
    }


    /**
     * 使用者選取指定tab 的callback
     */
    fun onTabSelected(strTab: String) {
    }

    /**
     * 在第一個位置上補一個All的entity
     */
    private object AllEntityPrepender : Function<MutableList<BlockChainEntity>, MutableList<BlockChainEntity>> {

        /**
         * Collects the games of every category into one new entity titled with the ALL label, and
         * places it first.
         */
        override fun apply(blockChains: MutableList<BlockChainEntity>): MutableList<BlockChainEntity> {

            val allEntity = BlockChainEntity(CategoryKind.ALL.label,
                    BlockChainResponse.Entity(emptyList(), emptyList(), mutableListOf()))

            for (chain in blockChains) {
                val allGames: MutableList<BlockChainResponse.Game>? =
                        allEntity.entity.games as? MutableList<BlockChainResponse.Game>
                // The same game objects end up referenced by both their category and the All
                // entity, so later in-place changes to a game show in both.
                allGames?.addAll(chain.entity.games)
            }

            // For example, categories with 2, 0 and 3 games give an All entity with 5 games at
            // index 0; if no category has games, the list is returned unchanged.
            if (allEntity.entity.games.isNotEmpty())
                blockChains.add(0, allEntity)
            return blockChains
        }
    }


    /**
     * 填補空的標題
     */
    private class MenuTitleFiller(private val title: String) : Function<MutableList<BlockChainEntity>, MutableList<BlockChainEntity>> {

        /**
         * 將所有為空的標題，用参数取代
         *
         * @param blockChains 區塊鏈資料
         */
        override fun apply(blockChains: MutableList<BlockChainEntity>): MutableList<BlockChainEntity> {

            for (chain in blockChains) {
                for (menu in chain.entity.menu) {
                    // Only empty titles are replaced, so the "All" menu items inserted by
                    // buildEntity keep their label unless that label is itself empty.
                    if (menu.title.isEmpty())
                        menu.title = title
                }
            }

            return blockChains
        }
    }

    /**
     * For each game, scans the entity's gameMap entries whose gameClass is not the ALL label, in
     * order, and takes the gameName of the first entry whose gameData holds a gameCode that
     * contains the game's gameType.
     */
    private object GameMapNameAssigner : Function<MutableList<BlockChainEntity>, MutableList<BlockChainEntity>> {
        /**
         * 遊戲清單中填入玩法名稱
         */
        override fun apply(listEntity: MutableList<BlockChainEntity>): MutableList<BlockChainEntity> {


            for (chainEntity in listEntity) {
                val games = chainEntity.entity.games
                val maps = chainEntity.entity.gameMap
                for (game in games) {
                    // A null gameMap makes continue skip every game of that entity; the filtered
                    // list is rebuilt for each game.
                    val filteredMaps = maps?.filter { map -> map.gameClass != GameClass.ALL.label }
                            ?: continue
                    for (map in filteredMaps) {
                        val subs = map.gameData

                        for (sub in subs) {
                            if (sub.gameCode.contains(game.gameType)) {
                                game.gameMapName = map.gameName
                                break
                            }
                        }

                        // Once a game has a non-empty name, the loop over maps ends, so the first
                        // matching map wins; a name that is already set also ends the loop after
                        // the first map.
                        if (!game.gameMapName.isNullOrEmpty())
                            break
                    }
                }
            }
            return listEntity
        }
    }

    private object GameMapFlagSetter : Function<MutableList<BlockChainEntity>, MutableList<BlockChainEntity>> {
        /**
         * 依 gameMap 是否有資料，設定 hasGameMap 欄位
         */
        override fun apply(listEntity: MutableList<BlockChainEntity>): MutableList<BlockChainEntity> {
            for (blockChainEntity in listEntity) {
                val entity = blockChainEntity.entity

                // A null or empty gameMap gives false.
                entity.hasGameMap = !entity.gameMap.isNullOrEmpty()
            }

            return listEntity
        }
    }

    private object ThrowablePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) =
                t.printStackTrace()
    }
}
