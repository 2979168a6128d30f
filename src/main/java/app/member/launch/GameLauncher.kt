/*
 * Builds the GameConfig for opening a member page. It picks a return address from the stored
 * domains, then fetches the member URL for webKey and makes it absolute. It adds a return_url
 * entry and sets the toolbar type by webKey. The first map writes returnUrl and the second map
 * reads it, so the order of steps in the chain matters.
 */
package app.member.launch

import app.core.util.ScreenRoute
import app.core.util.SessionUtils
import app.di.AppConfig
import app.member.repository.MemberRepository
import app.repo.login.LoginRepository
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.domain.DomainDao
import bbin.mobile.data.source.local.domain.DomainEntity
import io.reactivex.Observable

/**
 * 遊戲啟動器
 * 處理遊戲配置加載的邏輯
 */
class GameLauncher(
    val userRepo: LoginRepository,
    val memberInteractor: MemberRepository,
    val domainDao: DomainDao,
) {

    fun loadGameConfig(titleName: String, webKey: String, subUrl: String? = ""): Observable<GameConfig> {
        // Session info is read once, when the method is called, and not again on subscription.
        val sessionInfo = userRepo.getCurrentSessionInfo()
        var returnUrl: String = ""

        return domainDao.getDomainListBySingle()
            .map { originalList ->
                val list: ArrayList<DomainEntity> = arrayListOf()
                // 排除含 "@@@@" 的域名
                originalList.forEach {
                    // Example: domains ["a@@@@b", "c.com"] leave only "c.com", so returnUrl
                    // becomes "c.com/". An empty filtered list falls back to the fixed portal
                    // address.
                    if (!it.domain.contains("@@@@")) {
                        list.add(it)
                    }
                }
                returnUrl = when (list.isNotEmpty()) {
                    true -> "${list[0].domain}/"
                    false -> "https://portal.example/"
                }
            }
            .flatMapObservable { _ -> memberInteractor.getMemberUrlInfo(webKey) }
            .map {
                // Absolute URLs are used as they are. Relative ones get AppConfig.webUrl in front,
                // so "/pay" with subUrl "?t=1" becomes webUrl + "/pay?t=1".
                val url = when (it.url.startsWith("http://") || it.url.startsWith("https://")) {
                    true -> "${it.url}$subUrl"
                    else -> {
                        val gameUrl = "${AppConfig.webUrl}${it.url}$subUrl"
                        gameUrl
                    }
                }

                GameConfig(url, SessionUtils.toSessionTitle(sessionInfo), false, titleName = titleName).apply {
                    // When AppConfig.mode is 1 or less, return_url is the fixed home address
                    // instead of the chosen domain.
                    if (returnUrl.isNotEmpty()) {
                        (cookies as MutableMap<String, String>)["return_url"] =
                            if (AppConfig.mode <= 1) "https://www.home.example/" else returnUrl
                    }
                }
            }
            .map { config ->
                when (webKey) {
                    // webKey must match a route name exactly. The six deposit and payment routes
                    // get the balance toolbar, BankFirst gets back and home, and every other key
                    // gets only a back button.
                    ScreenRoute.Deposit.name, ScreenRoute.PayFast.name, ScreenRoute.PayCompany.name, ScreenRoute.GouBauDeposit.name, ScreenRoute.CryptoDeposit.name, ScreenRoute.CGPay.name -> {
                        config.apply {
                            toolBarType = ToolBarType.MEMBER_BACK_HOME_BALANCE
                        }
                    }

                    ScreenRoute.BankFirst.name -> {
                        config.apply {
                            toolBarType = ToolBarType.MEMBER_BACK_HOME
                        }
                    }

                    else -> {
                        config.apply {
                            toolBarType = ToolBarType.ONLY_BACK
                        }
                    }
                }
            }
    }
}
