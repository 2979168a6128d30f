package bbin.mobile.viewmodel.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.core.base.BaseViewModel
import app.di.AppConfig
import app.home.HomeRepository
import app.repo.lobby.LobbyRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.api.home.config.ConfigData
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity
import bbin.mobile.data.source.local.lobby.ProductListEntity

/**
 * The data of the home category pages: the game kinds of each category in the hall config's order
 * (with their default data), the promoted kinds, the lobby images and activity labels, the fishing
 * games and the casino category games.
 */
class HomeCategoryViewModel(
    private val homeRepository: HomeRepository,
    private val loginRepository: LoginRepository,
    private val lobbyRepository: LobbyRepository
) : BaseViewModel() {

    private val config = homeRepository.getConfig(AppConfig.markerToken)
    private val defaultDataImgList = homeRepository.getDefaultDataImgList()

    // The default data is kept by the login repository once loaded; its lobby images are stored
    // right after it, so a change of the image list also means the default data is there.
    private val casinoList by lazy { kindList { it.CASINO?.order } }
    private val videoList by lazy { kindList { it.VIDEO?.order } }
    private val sportList by lazy { kindList { it.SPORT } }
    private val lotteryList by lazy { kindList { it.LOTTERY } }
    private val chessList by lazy { kindList { it.CHESS } }

    private val promoteSource = MediatorLiveData<List<DefaultDataEntity>>()
    val promoteItems: LiveData<List<DefaultDataEntity>> = promoteSource

    private val imageSource = MediatorLiveData<List<DefaultDataImgEntity>>()
    val imageItems: LiveData<List<DefaultDataImgEntity>> = imageSource

    val labelItems: LiveData<List<ActivityLabelEntity>> = homeRepository.getActivityLabels()

    fun casinoList(): LiveData<List<DefaultDataEntity>> = casinoList
    fun videoList(): LiveData<List<DefaultDataEntity>> = videoList
    fun sportList(): LiveData<List<DefaultDataEntity>> = sportList
    fun lotteryList(): LiveData<List<DefaultDataEntity>> = lotteryList
    fun chessList(): LiveData<List<DefaultDataEntity>> = chessList

    fun getActivityLabelList(): LiveData<List<ActivityLabelEntity>> = labelItems

    fun getDefaultDataImgList(): LiveData<List<DefaultDataImgEntity>> = defaultDataImgList

    fun getFishingGameList(): LiveData<List<ProductListEntity>> =
        lobbyRepository.getProductList(AppConfig.markerToken, "fishing")

    /** The game rows (not the titles) of the casino categories. */
    fun getPromoteGameList(): LiveData<List<CasinoCategoryEntity>> =
        MediatorLiveData<List<CasinoCategoryEntity>>().apply {
            addSource(lobbyRepository.observeCasinoCategories(AppConfig.markerToken)) { list ->
                value = list.orEmpty().filter { !it.isTitle }
            }
        }

    /** The promoted kinds: those the config groups in the casino list, then those of the video list. */
    fun loadPromoteItems() {
        promoteSource.removeSource(config)
        promoteSource.removeSource(defaultDataImgList)
        val update = Observer<Any?> {
            val order = config.value?.configData?.order ?: return@Observer
            promoteSource.value = toDefaultData(order.CASINO?.promoteItems.orEmpty() + order.VIDEO?.promoteItems.orEmpty())
        }
        promoteSource.addSource(config, update)
        promoteSource.addSource(defaultDataImgList, update)
    }

    fun loadImageItems() {
        imageSource.removeSource(defaultDataImgList)
        imageSource.addSource(defaultDataImgList) { imageSource.value = it }
    }

    private fun kindList(kinds: (ConfigData.Order) -> List<String>?): LiveData<List<DefaultDataEntity>> =
        MediatorLiveData<List<DefaultDataEntity>>().apply {
            val update = Observer<Any?> {
                val order = config.value?.configData?.order ?: return@Observer
                value = toDefaultData(kinds(order).orEmpty())
            }
            addSource(config, update)
            addSource(defaultDataImgList, update)
        }

    // Kinds without default data are left out; the order of the kinds is kept.
    private fun toDefaultData(kinds: List<String>): List<DefaultDataEntity> {
        val defaultData = loginRepository.getDefaultDataDirectly()
        return kinds.mapNotNull { kind -> defaultData.firstOrNull { it.gameKind == kind } }
    }
}
