/*
 * Produces the password-change flag. Users in the API hall group get 0 at once. Everyone else gets
 * chg_passwd from a banner request built from the app language and AppConfig.markerToken.
 */
package app.member.launch

import app.di.AppConfig
import app.repo.login.LoginRepository
import bbin.mobile.data.api.home.BannerRequest
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.extension.utils.AppCtrlUtils
import io.reactivex.Observable

/**
 * 密碼修改檢查器
 * 檢查用戶是否需要修改密碼
 */
class PasswordChangeChecker(
    private val userRepository: LoginRepository,
    private val sharedSource: SharedPreferenceDataSource,
) {
    /**
     * 加載密碼修改標誌
     * @return Observable<Int> 密碼修改標誌
     */
    fun loadPasswordChangeFlag(): Observable<Int> {
        // The group check runs when this method is called, so a later change in shared preferences
        // affects only later calls.
        return when {
            // 特定 API Group 的用戶跳過密碼修改檢查
            sharedSource.isApiHallGroup() -> Observable.just(0)

            // 其他用戶: 通過 Banner API 取得密碼狀態
            else -> {
                val bannerRequest = BannerRequest(
                    AppCtrlUtils.appCtrlGetLanguage(),
                    AppConfig.markerToken
                )
                // BannerPasswordMapper keeps only chg_passwd from each banner response.
                userRepository.fetchBanners(bannerRequest)
                    .flatMap(BannerPasswordMapper::apply)
            }
        }
    }
}
