/*
 * Picks the navigation target for a game kind and returns it as a Single.
 */
package app.session

import app.home.HomeRepository
import app.repo.login.LoginRepository
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R
import io.reactivex.Single

class NaviResolver(private val loginRepo: LoginRepository, private val repo: HomeRepository) {

    fun resolveNavi(gameKind: String): Single<MainViewModel.NaviHolder> {
        val defaultDataList = loginRepo.getDefaultDataDirectly()
        val defaultData = defaultDataList.firstOrNull { it.gameKind == gameKind }

        // The first matching branch wins. Kind "75" with another open method falls through to the
        // config checks, and "3_1" or "12_1" reach the blockchain screen only if config lists them
        // under neither casino nor chess. Kinds matched nowhere become GAME with -1.
        val naviHolder = when {
            gameKind == "recommend" -> {
                MainViewModel.NaviHolder(gameKind, MainViewModel.NaviType.FRAGMENT, R.id.recommendFragment)
            }
            gameKind == "75" && defaultData?.open_method == "3" -> {
                MainViewModel.NaviHolder(gameKind, MainViewModel.NaviType.FRAGMENT, R.id.xbbLiveFragment)
            }
            repo.getCachedConfig().configData.order.CASINO.order.contains(gameKind) -> {
                MainViewModel.NaviHolder(gameKind, MainViewModel.NaviType.FRAGMENT, R.id.casinoFragment)
            }
            repo.getCachedConfig().configData.order.CHESS.contains(gameKind) -> {
                MainViewModel.NaviHolder(gameKind, MainViewModel.NaviType.FRAGMENT, R.id.casinoFragment)
            }

            gameKind == "3_1" || gameKind == "12_1" -> {
                MainViewModel.NaviHolder(gameKind, MainViewModel.NaviType.FRAGMENT, R.id.blockChainFragment)
            }
            else -> {
                MainViewModel.NaviHolder(gameKind, MainViewModel.NaviType.GAME, -1)
            }
        }

        // The holder is computed eagerly, so an exception from reading data or config is thrown
        // from this call rather than emitted as a Single error.
        return Single.just(naviHolder)
    }
}
